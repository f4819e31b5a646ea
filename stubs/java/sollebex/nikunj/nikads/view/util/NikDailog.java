// Stand-in for the maker's ad library (sollebex.nikunj.nikads): the progress dialog shown while an ad loads.
package sollebex.nikunj.nikads.view.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class NikDailog {
    public static Dialog show(Context context) {
        return ProgressDialog.show(context, null, "Loading...");
    }
}
