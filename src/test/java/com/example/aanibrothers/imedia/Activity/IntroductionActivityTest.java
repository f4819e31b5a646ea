/*
 * Robolectric tests of IntroductionActivity's first launch: it shows onboarding pages, fetches the
 * video index from the endpoint named by the "s3.endpoint" system property and stores four video
 * rows, then starts SplashActivity once the last page's finish button is tapped. Each test points
 * that property at SampleBucket, a local MockWebServer or an unreachable port, and the @After hook
 * clears it. toLastPage clicks through the pages and returns the finish button. Later launches are
 * tested by turning off PrefManager's first-time-video flag before the activity is built.
 */
package com.example.aanibrothers.imedia.Activity;

import static com.example.aanibrothers.imedia.Activity.Screens.next;
import static com.example.aanibrothers.imedia.Activity.Screens.texts;
import static com.example.aanibrothers.imedia.Activity.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.SampleBucket;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    /**
     * The property is process-wide, so without clearing it a later test would still send its fetch
     * to a server this test has shut down.
     */
    @After
    public void stop() {
        System.clearProperty("s3.endpoint");
    }

    /**
     * Counts every VideosDBModel row; a complete fetch of the stub index leaves 4, which is the
     * number the tests wait for.
     */
    private static int storedVideos() {
        return SQLite.select().from(VideosDBModel.class).queryList().size();
    }

    /** Taps the onboarding page on to the last one. */
    private static View toLastPage(IntroductionActivity intro) {
        // The page is the first child of fragment_container, and clicking it advances it; the text
        // checks before and after confirm that five clicks go from the first page to the last one.
        View page = ((ViewGroup) intro.findViewById(R.id.fragment_container)).getChildAt(0);
        assertTrue(texts(page).startsWith("Videos | Short Videos"));
        for (int i = 0; i < 5; i++) page.performClick();
        assertTrue(texts(page).startsWith("Stickers"));
        return intro.findViewById(R.id.finish);
    }

    @Test
    public void firstLaunchStoresTheVideosDuringOnboardingAndFinishOpensSplash() throws Exception {
        SampleBucket.start();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // Before the last page the finish button is GONE.
        assertEquals(View.GONE, intro.findViewById(R.id.finish).getVisibility());
        // SampleBucket is stopped only after all four rows are stored, so the remaining steps make
        // no network request.
        until(() -> storedVideos() == 4);
        SampleBucket.stop();
        View finish = toLastPage(intro);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(SplashActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
        // After finishing, both first-time flags are false, so a later launch takes the skip path
        // tested in aLaterLaunchSkipsOnboarding.
        PrefManager prefs = new PrefManager(intro);
        assertFalse(prefs.isFirstTimeVideo());
        assertFalse(prefs.isFirstTimeLaunch());
    }

    @Test
    public void finishBeforeTheVideosAreStoredWaitsForThem() throws Exception {
        // The real index stub is read from disk so the delayed response carries the same four
        // videos as the sample bucket.
        String index = new String(Files.readAllBytes(new File("stubs/bucket/videos/videos_new.json").toPath()), "UTF-8");
        CountDownLatch release = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The dispatcher blocks until the latch opens, which keeps the fetch in flight
                // while the finish button is tapped.
                release.await();
                return new MockResponse().setBody(index);
            }
        });
        // Port 0 lets the server choose a free port, which is then written into s3.endpoint.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());
        try {
            IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
            View finish = toLastPage(intro);
            finish.performClick();
            // A tap during the fetch hides the button, starts nothing and leaves the first-time
            // flag set; the activity proceeds only after the fetch completes.
            assertEquals(View.GONE, finish.getVisibility());
            assertNull(next(intro));
            assertTrue(new PrefManager(intro).isFirstTimeVideo());
            release.countDown();
            until(() -> intro.isFinishing());
            assertEquals(SplashActivity.class.getName(), next(intro));
            assertEquals(4, storedVideos());
            assertFalse(new PrefManager(intro).isFirstTimeVideo());
        } finally {
            // The latch is opened again here so that a failed assertion cannot leave a dispatcher
            // thread blocked during shutdown.
            release.countDown();
            server.shutdown();
        }
    }

    @Test
    public void aFailedFetchBeforeTheLastPageOffersRetryWhichFetchesAgain() throws Exception {
        String index = new String(Files.readAllBytes(new File("stubs/bucket/videos/videos_new.json").toPath()), "UTF-8");
        MockWebServer server = new MockWebServer();
        // Responses are served in queue order: the first fetch gets a 404 and the retry gets the
        // index.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(index));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());
        try {
            IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
            // The wait ends only when the latest alert dialog has a retry button, so any other
            // dialog is skipped.
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.retry_button) != null);
            AlertDialog timeOut = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(timeOut.isShowing());
            // A failed fetch stores nothing, so the count is still 0 while the dialog shows.
            assertEquals(0, storedVideos());
            timeOut.findViewById(R.id.retry_button).performClick();
            assertFalse(timeOut.isShowing());
            until(() -> storedVideos() == 4);
            toLastPage(intro).performClick();
            assertEquals(SplashActivity.class.getName(), next(intro));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aLaterLaunchSkipsOnboarding() {
        // Clearing the flag on the application context before the activity is built makes it skip
        // onboarding.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeVideo(false);
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aLaterLaunchOfflineGoesOnWithoutOnboardingOrDialog() {
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeVideo(false);
        Screens.online(false);
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(intro));
        // No finish view means the onboarding pages were never shown, and with the network
        // reported offline no alert appears.
        assertNull(intro.findViewById(R.id.finish));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutThePhoneAppsScreenSettingsOpensTheWirelessSettings() {
        // Port 1 on the loopback address refuses connections, so any fetch fails at once.
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        Screens.online(false);
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        SplashActivityTest.noPhoneSettings();
        // The dialog is found among all shown dialogs by its setting button, whatever is layered
        // above it.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.setting) != null).findFirst().get()
                .findViewById(R.id.setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next(intro));
    }

    @Test
    public void offlineTheNetworkDialogShowsAndExitEndsTheApp() {
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        Screens.online(false);
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // the failed fetch may have put the retry dialog over it
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.exit) != null).findFirst().get();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("No Internet Connection"));
        Screens.exits(() -> dialog.findViewById(R.id.exit).performClick());
        // Tapping exit finishes the activity.
        assertTrue(intro.isFinishing());
    }
}
