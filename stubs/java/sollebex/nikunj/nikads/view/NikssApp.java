// Stand-in for the maker's ad library (sollebex.nikunj.nikads): the Application base class.
package sollebex.nikunj.nikads.view;

import android.app.Application;

public class NikssApp extends Application {
}
