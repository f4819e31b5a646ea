// Stand-in for the maker's ad library (sollebex.nikunj.nikads): the privacy policy dialog.
package sollebex.nikunj.nikads.view.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.aanibrothers.imedia.R;

public class PrivacyDialog {
    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nikads_privacy_title)
                .setMessage(R.string.nikads_privacy_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
