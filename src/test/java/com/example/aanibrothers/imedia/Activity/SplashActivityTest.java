/*
 * Drives the splash screen through its timed start: it shows the app title, and after two seconds
 * of main-looper time it asks for five permissions with request code 100. Once they are granted
 * and the device is online, it opens Home. When offline, it shows a dialog whose Retry, Settings
 * and Exit buttons are clicked, and a connectivity broadcast later moves it on to Home. `splash()`
 * and `grant()` are package-level, so the start steps can be reused. The network state is set
 * through `Screens.online`, and the shadow package manager is arranged so that only one settings
 * screen resolves.
 */
package com.example.aanibrothers.imedia.Activity;

import static com.example.aanibrothers.imedia.Activity.Screens.next;
import static com.example.aanibrothers.imedia.Activity.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.example.aanibrothers.imedia.R;
import com.pritelor.preferencemanager.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Lists the order of the result codes passed to `onRequestPermissionsResult`: five
     * permissions, so five codes.
     */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_NETWORK_STATE};

    /** Splash after its two seconds. */
    static SplashActivity splash() {
        // `setup()` only brings the screen to resume. The title is checked before any time passes,
        // so it is shown at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("iMedia", texts(splash.findViewById(R.id.app_title)));
        // Moves the main looper's clock forward two seconds, which runs the step Splash posts with
        // a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    /** The user grants what Splash asks for. */
    static void grant(SplashActivity splash) {
        // Makes sure Splash really asked with code 100 before the result comes back.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Granting on the application too makes later permission checks pass, not just the
        // callback below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // One GRANTED code per entry of PERMISSIONS, in the same order.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void onlineOnceThePermissionsAreGrantedSplashOpensHome() {
        SplashActivity splash = splash();
        // The transfer service has to be started by the time the two seconds are up, before any
        // permission is granted.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(s -> s.getComponent() != null && TransferService.class.getName().equals(s.getComponent().getClassName())));
        // Robolectric records a permission request as a started activity with this action, so it
        // is the first intent in the queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(splash));
        grant(splash);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP and Splash finishes, so back from Home does not return to
        // Splash.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
        // Each pass that reaches Home is counted in `rateCount`. One run ends at 1.
        assertEquals(1, PreferenceManager.getInstance().getInt("rateCount"));
    }

    @Test
    public void offlineTheNetworkDialogRetriesOpensSettingsAndFollowsTheConnection() {
        // The permissions are granted before Splash starts, so no request intent is queued and the
        // network check comes next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Screens.online(false);
        SplashActivity splash = splash();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(first.getWindow().getDecorView()).contains("Exit | Settings | Retry"));
        // Retry while still offline closes the dialog and shows a new one, which the checks below
        // compare by identity.
        first.findViewById(R.id.retry).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        second.findViewById(R.id.setting).performClick();
        // Settings first targets the phone app's network screen. The `assertNull` then shows that
        // nothing else was started.
        assertEquals("com.android.phone.NetworkSetting", next(splash));
        assertNull(next(splash));
        // the connection comes back while Splash is shown
        Screens.online(true);
        // Setting the network to online alone starts nothing. Splash moves on only once the
        // broadcast is delivered and the looper has run it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), next(splash));
    }

    /** A device whose phone app has no network settings screen; the system's wireless settings resolve. */
    static void noPhoneSettings() {
        // With `checkActivities(true)`, starting an intent that resolves to no activity fails, so
        // the phone app's network screen cannot be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.WirelessSettings";
        // Only `ACTION_WIRELESS_SETTINGS` resolves, to the system settings app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), settings);
    }

    @Test
    public void withoutThePhoneAppsScreenSettingsOpensTheWirelessSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Screens.online(false);
        SplashActivity splash = splash();
        noPhoneSettings();
        // After the phone screen fails, the Settings button has to fall back to the wireless
        // settings action.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(splash));
    }

    @Test
    public void leavingWithinTheTwoSecondsShowsNoDialogLater() {
        // Offline would show the network dialog after two seconds if Splash were still alive.
        Screens.online(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        // The screen is destroyed before the delay runs out. Advancing the clock afterwards checks
        // that the delayed step no longer shows a dialog.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDenialClosesSplash() {
        SplashActivity splash = splash();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        // All five results are DENIED. This case checks only that Splash finishes.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }
}
