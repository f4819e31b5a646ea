// Stand-in for the maker's ad library (sollebex.nikunj.nikads): no rewarded ads, so it reports failure.
package sollebex.nikunj.nikads.view.handling;

import android.content.Context;

import sollebex.nikunj.nikads.view.i.RewardListner;

public class Reward {
    public static void Admob(Context context, RewardListner listener) {
        listener.onAdFailed();
    }
}
