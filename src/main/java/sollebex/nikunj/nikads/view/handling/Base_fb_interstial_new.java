package sollebex.nikunj.nikads.view.handling;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import sollebex.nikunj.nikads.BuildConfig;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.util.NikDailog;
import sollebex.nikunj.nikads.view.util.Util;

/**
 * Wraps one Facebook Audience Network interstitial. The constructor starts a load behind a
 * progress dialog. ShowInterstial either shows the ad that load produced, waits for that load while
 * it runs, or loads a new one and shows it once it arrives. With ads blocked it loads nothing and
 * reports onAdCloseClick.
 */
public class Base_fb_interstial_new {
    public static final String TAG = "Base_fb_interstial_new";
    public InterstialListner interstialListne;
    InterstitialAd interstitialAd;
    Context context;
    /**
     * Set only in the constructor's onAdLoaded, and only when the progress dialog was still
     * showing and isAdLoaded() returned true; cleared once that ad is shown. ShowInterstial reads
     * it to choose between showing now and loading again.
     */
    boolean loaded = false;
    /** True while the constructor's load runs; ShowInterstial then leaves the result to it. */
    boolean loading = false;

    public Base_fb_interstial_new(Context context) {
        this.context = context;
        loaded = false;
        // When ads are blocked no InterstitialAd is created here, so interstitialAd stays null
        // until a ShowInterstial call made with ads allowed creates one.
        if (Util.isAdBlock()) {
            if (interstialListne != null) {
                interstialListne.onAdCloseClick();
            }
            Log.e("ShowInterstial", "Ad is blocked");
        } else {

            final Dialog dialog = NikDailog.show(context);
            interstitialAd = new InterstitialAd(context, Util.getRandom(BuildConfig.facebook_interstial));
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            loading = true;
            // Load ads into Interstitial Ads
            interstitialAd.loadAd();
            // The callbacks below read the interstialListne field at the moment they fire, so
            // their events go to whatever listener ShowInterstial stored most recently.
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Every callback dismisses the progress dialog if it is still showing, so it
                    // closes on whichever event arrives first.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.e("Base_fb_interstial", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstialListne.onAdCloseClick();
                    Log.e("Base_fb_interstial", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    loading = false;
                    // Reported only when ShowInterstial is already waiting for this load.
                    if (interstialListne != null) {
                        interstialListne.onAdFailedClick();
                    }
                    Log.e("Base_fb_interstial", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // The loaded ad is kept for ShowInterstial. Only when ShowInterstial is already
                // waiting for this load is the ad used now: shown when valid, else reported.
                @Override
                public void onAdLoaded(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        if (interstitialAd.isAdLoaded()) {
                            loaded = true;
                        }
                        Log.e("Base_am_interstial", "onAdLoaded");
                    }
                    loading = false;
                    if (interstialListne == null) {
                        return;
                    }
                    loaded = false;
                    // Check if interstitialAd has been loaded successfully
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        interstialListne.onAdFailedClick();
                        return;
                    }
                    // Check if ad is already expired or invalidated, and do not show ad if that is the case
                    if (interstitialAd.isAdInvalidated()) {
                        interstialListne.onAdFailedClick();
                        return;
                    }
                    Log.d("Base_fb_interstial", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstialListne.onAdInstallClick();
                    Log.d("Base_fb_interstial", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                    Log.d("Base_fb_interstial", "Interstitial ad impression logged!");
                }
            });
        }
    }
    /**
     * Shows an interstitial and reports close, failure and click through the given listener.
     */
    protected void ShowInterstial(Context context, final InterstialListner interstialListner) {
        // Stored in the field because the constructor's listener and the already-loaded branch
        // report through it rather than through the parameter.
        interstialListne = interstialListner;
        // Blocked ads are reported as closed, as in the constructor, and nothing is loaded.
        if (Util.isAdBlock()) {
            interstialListner.onAdCloseClick();
            Log.e("ShowInterstial", "Ad is blocked");
            return;
        }
        // The constructor's load is still running: its callbacks report to the listener stored
        // above and show the ad once it arrives.
        if (loading) {
            return;
        }
        if (!loaded) {

            final Dialog dialog = NikDailog.show(context);
            // Replaces the field, so the checks in onAdLoaded below refer to this new instance and
            // not the one the constructor loaded.
            interstitialAd = new InterstitialAd(context, Util.getRandom(BuildConfig.facebook_interstial));
            // Attached before loadAd() so the load result reaches this listener.
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.e("Base_fb_interstial", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstialListner.onAdCloseClick();
                    Log.e("Base_fb_interstial", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstialListner.onAdFailedClick();
                    Log.e("Base_fb_interstial", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                // A missing ad and an expired or invalidated ad are both reported as
                // onAdFailedClick. Only a valid ad is shown.
                @Override
                public void onAdLoaded(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Check if interstitialAd has been loaded successfully
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        interstialListner.onAdFailedClick();
                        return;
                    }
                    // Check if ad is already expired or invalidated, and do not show ad if that is the case
                    if (interstitialAd.isAdInvalidated()) {
                        interstialListner.onAdFailedClick();
                        return;
                    }
                    Log.d("Base_fb_interstial", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    interstialListner.onAdInstallClick();
                    Log.d("Base_fb_interstial", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                    Log.d("Base_fb_interstial", "Interstitial ad impression logged!");
                }
            });
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // Load ads into Interstitial Ads
            interstitialAd.loadAd();
        } else {
            // Shows the ad the constructor loaded, once: a later call loads a new one. The listener
            // set next replaces the constructor's, so it has no dialog to dismiss and reports to
            // the stored listener.
            loaded = false;
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("Base_fb_interstial", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstialListne.onAdCloseClick();
                    Log.e("Base_fb_interstial", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    interstialListne.onAdFailedClick();
                    Log.e("Base_fb_interstial", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Check if interstitialAd has been loaded successfully
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        interstialListne.onAdFailedClick();
                        return;
                    }
                    // Check if ad is already expired or invalidated, and do not show ad if that is the case
                    if (interstitialAd.isAdInvalidated()) {
                        interstialListne.onAdFailedClick();
                        return;
                    }
                    Log.d("Base_fb_interstial", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    interstialListne.onAdInstallClick();
                    Log.d("Base_fb_interstial", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                    Log.d("Base_fb_interstial", "Interstitial ad impression logged!");
                }
            });
        }
    }
}
