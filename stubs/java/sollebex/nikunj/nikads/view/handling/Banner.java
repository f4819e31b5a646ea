// Stand-in for the maker's ad library (sollebex.nikunj.nikads): no banner ads, the slot stays empty.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;
import android.view.ViewGroup;

public class Banner {
    public static void Admob(Context context, ViewGroup container) {
    }
}
