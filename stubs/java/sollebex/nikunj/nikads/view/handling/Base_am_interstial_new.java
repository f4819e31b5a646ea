// Stand-in for the maker's ad library (sollebex.nikunj.nikads): the interstitial helper the app
// calls, running the library's own Base_fb_interstial_new (first commit) with one argument.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;

import sollebex.nikunj.nikads.view.i.InterstialListner;

public class Base_am_interstial_new extends Base_fb_interstial_new {
    public Base_am_interstial_new(Context context) {
        super(context);
    }

    public void ShowInterstial(InterstialListner listener) {
        ShowInterstial(context, listener);
    }
}
