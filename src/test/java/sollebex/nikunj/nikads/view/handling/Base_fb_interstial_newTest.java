/*
 * Tests the interstitial helper Base_am_interstial_new against the Audience Network stub, whose
 * loads fail at once with "No fill" and whose ad never shows. Two tests lift the ad block by
 * shadowing Util.isAdBlock. They take the helper's preloaded ad and fire its registered callbacks
 * by hand: one a failure that comes before ShowInterstial, the other a load that finishes after
 * it. A third test, without the shadow, expects ShowInterstial to report close and open no dialog.
 * Each test records the listener callbacks in events and checks the progress dialog's state.
 */
package sollebex.nikunj.nikads.view.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.util.Util;

/**
 * The plain Application keeps Robolectric from starting the app's own application class from the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Base_fb_interstial_newTest {

    /** Ads not blocked: the helper loads through the Audience Network stand-in. */
    @Implements(Util.class)
    public static class AdsAllowed {
        /**
         * Takes effect only in tests that list this class in shadows and instrument the util
         * package; elsewhere the real method runs.
         */
        @Implementation
        protected static boolean isAdBlock() {
            return false;
        }
    }

    /**
     * Callbacks append their names in call order, each followed by a space, so one string shows
     * which listener methods ran and how often.
     */
    final StringBuilder events = new StringBuilder();
    final InterstialListner listener = new InterstialListner() {
        @Override
        public void onAdCloseClick() {
            events.append("close ");
        }

        @Override
        public void onAdFailedClick() {
            events.append("failed ");
        }

        @Override
        public void onAdInstallClick() {
            events.append("install ");
        }
    };

    /** The callbacks the helper registered on its ad (the stand-in answers a load before they are set). */
    private static InterstitialAdListener callbacks(InterstitialAd ad) throws Exception {
        // listener is the stub ad's private field set by setAdListener, so reading it gives the
        // test the helper's own callbacks.
        Field field = InterstitialAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        return (InterstitialAdListener) field.get(ad);
    }

    @Test
    @Config(shadows = AdsAllowed.class, instrumentedPackages = "sollebex.nikunj.nikads.view.util")
    public void aFailedLoadClosesTheProgressDialogAndReportsOnAdFailedClick() throws Exception {
        Base_am_interstial_new ads = new Base_am_interstial_new(Robolectric.buildActivity(Activity.class).setup().get());
        // The preload's failure is delivered by hand before anything is shown.
        callbacks(ads.interstitialAd).onError(ads.interstitialAd, new AdError("No fill"));
        // A failure with no pending ShowInterstial reports nothing yet.
        assertEquals("", events.toString());
        ads.ShowInterstial(listener);
        // Showing after the failure reports failed exactly once.
        assertEquals("failed ", events.toString());
        // The progress dialog opened for the wait is already dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = AdsAllowed.class, instrumentedPackages = "sollebex.nikunj.nikads.view.util")
    public void showInterstialDuringThePreloadWaitsForItsResult() throws Exception {
        Base_am_interstial_new ads = new Base_am_interstial_new(Robolectric.buildActivity(Activity.class).setup().get());
        InterstitialAd preload = ads.interstitialAd;
        ads.ShowInterstial(listener);
        // ShowInterstial during the preload reuses the pending ad instead of creating another, and
        // reports nothing until that ad answers.
        assertSame(preload, ads.interstitialAd);
        assertEquals("", events.toString());
        callbacks(preload).onAdLoaded(preload);
        // The stub ad never shows, so even a load success is expected to end in failed.
        assertEquals("failed ", events.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blockedAdsReportOnAdCloseClickAndLoadNothing() {
        new Base_am_interstial_new(Robolectric.buildActivity(Activity.class).setup().get()).ShowInterstial(listener);
        assertEquals("close ", events.toString());
        // No dialog was ever opened.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
