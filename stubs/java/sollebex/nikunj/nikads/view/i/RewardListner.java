// Stand-in for the maker's ad library (sollebex.nikunj.nikads): rewarded-ad outcome callbacks.
package sollebex.nikunj.nikads.view.i;

public interface RewardListner {
    void onAdClosed(boolean rewarded);

    void onAdFailed();
}
