// Stand-in for the maker's ad library (sollebex.nikunj.nikads): interstitial outcome callbacks.
package sollebex.nikunj.nikads.view.i;

public interface InterstialListner {
    void onAdCloseClick();

    void onAdFailedClick();

    void onAdInstallClick();
}
