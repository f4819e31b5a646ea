// Stand-in for the maker's ad library (sollebex.nikunj.nikads): no native ads, the slots stay empty.
package sollebex.nikunj.nikads.view.handling;

import android.app.Activity;
import android.view.ViewGroup;

public class Native {
    public static void Admob(Activity activity, ViewGroup container, boolean large) {
    }

    public static void Aani_horizontal(Activity activity, ViewGroup container) {
    }

    public static void Aani_164(Activity activity, ViewGroup container) {
    }
}
