/*
 * Tests the home screen: the area tiles, the status-saver tiles, the drawer, the promoted-app grid
 * built from saved AdsResponce rows, the privacy and rate dialogs, the back button, and the
 * offline menu item that downloads every index in turn. The helpers home, apps, store and offline
 * set up and read the screen. The offline tests point the s3.endpoint property at a local server,
 * and endpoint() clears it after each test so it cannot reach the next one. A test that needs the
 * rate dialog launches home from the intent that SplashActivity starts.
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

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.aanibrothers.imedia.Activity.Captions.CaptionActivity;
import com.example.aanibrothers.imedia.Activity.Gif.GifMainActivity;
import com.example.aanibrothers.imedia.Activity.Photos.PhotoMainActivity;
import com.example.aanibrothers.imedia.Activity.Tags.TagsMainActivity;
import com.example.aanibrothers.imedia.Activity.TextStatus.TextStatusActivity;
import com.example.aanibrothers.imedia.Activity.WallPapers.WallpapersMainActivity;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.SampleBucket;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;
import com.pritelor.preferencemanager.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void endpoint() {
        System.clearProperty("s3.endpoint");
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Draining the looper lets posted work run, such as showing the first-run privacy dialog,
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void apps(int count) {
        for (int i = 1; i <= count; i++) {
            AdsResponce app = new AdsResponce();
            // The package name uses underscores, while the drawer and grid tests expect market IDs
            // with dots: "com_example_app1" is expected as "com.example.app1".
            app.packagename = "com_example_app" + i;
            app.name = "App " + i;
            app.description = "Promoted app " + i;
            app.icon = app.banner = "file:///none/icon" + i + ".png";
            app.save();
        }
    }

    private static String store(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The intent's action and data are joined with a space, which gives one string to compare.
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void eachTileOpensItsArea() {
        HomeActivity home = home();
        assertTrue(texts(home.findViewById(R.id.video)).startsWith("Videos | Short videos"));
        // tiles and areas are parallel arrays, so tile i must open areas[i].
        int[] tiles = {R.id.photo, R.id.video, R.id.caption, R.id.hashtag, R.id.text, R.id.sticker, R.id.wallpaper, R.id.gif_saver};
        Class<?>[] areas = {PhotoMainActivity.class, VideoCategoryActivity.class, CaptionActivity.class,
                TagsMainActivity.class, TextStatusActivity.class, CustomActivity.class, WallpapersMainActivity.class,
                GifMainActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Reading the next started activity also consumes it, so each check sees only the
            // intent from its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(areas[i].getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void theStatusSaverTileShowsTheWhatsAppAndInstagramSavers() {
        HomeActivity home = home();
        View stories = home.findViewById(R.id.storie_layout);
        // The saver row stays hidden until the status saver tile is tapped.
        assertEquals(View.GONE, stories.getVisibility());
        home.findViewById(R.id.status_saver).performClick();
        assertEquals("WhatsApp Status | Instagram Stories", texts(stories));
        home.findViewById(R.id.whatsapp_status).performClick();
        assertEquals(com.example.tecchhuntdevelopers.whatsappsaver.Activity.MainActivity.class.getName(), next(home));
        home.findViewById(R.id.insta_stories).performClick();
        Intent insta = shadowOf(home).getNextStartedActivity();
        assertEquals(com.example.techhuntdevelopers.instasaver.StartActivity.class.getName(), insta.getComponent().getClassName());
        // The default of true means the test passes only if EXIT is present and false.
        assertFalse(insta.getBooleanExtra("EXIT", true));
    }

    @Test
    public void theDrawerOpensFavoritesDownloadsPrivacyRateRewardsAndPromotedApps() {
        apps(2);
        HomeActivity home = home();
        // The privacy dialog from this first run is cleared, so getLatestDialog returns the
        // drawer's own dialogs.
        ShadowDialog.reset();
        ListView drawer = home.findViewById(R.id.left_drawer);
        // Row 0 is the header. Rows 1 to 5 are favourites, downloads, privacy, rate and rewards,
        // and rows 6 and 7 are the two saved apps, making 8 rows.
        assertEquals(8, drawer.getCount());
        // With only two saved apps, the home grid gets no adapter, and the apps are reached
        // through the drawer.
        assertNull(((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter());
        drawer.performItemClick(null, 1, 1);
        assertEquals(FavoriteActivity.class.getName(), next(home));
        drawer.performItemClick(null, 2, 2);
        assertEquals(DownloadActivity.class.getName(), next(home));
        drawer.performItemClick(null, 3, 3);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Privacy Policy"));
        drawer.performItemClick(null, 4, 4);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.oksure).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=com.example.aanibrothers.imedia", store(home));
        // Answering the rate dialog opens the store listing and nothing more.
        assertNull(next(home));
        drawer.performItemClick(null, 5, 5);
        assertEquals(NativeAdListActivity.class.getName(), next(home));
        drawer.performItemClick(null, 6, 6);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app1", store(home));
        drawer.performItemClick(null, 7, 7);
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app2", store(home));
    }

    @Test
    public void aTapOnTheDrawerHeaderOpensNothing() {
        HomeActivity home = home();
        ListView drawer = home.findViewById(R.id.left_drawer);
        // Child 0 of the list is the header row, which is not linked to any screen.
        View header = drawer.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = header.getWidth() / 2f, y = header.getTop() + header.getHeight() / 2f;
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling for one second lets any delayed handler run before the test checks that nothing
        // was started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(next(home));
    }

    @Test
    public void withMoreThanFourAppsTheGridShowsFourAndOpensTheTappedOne() {
        apps(5);
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Five apps are saved, but the grid adapter holds only four.
        assertEquals(4, grid.getAdapter().getItemCount());
        View row = grid.getChildAt(1);
        // The row's app name is read rather than assumed, because the grid's order is not fixed
        // here. "App 3" gives "3" after substring(4), and so the market ID com.example.app3.
        String name = texts(row.findViewById(R.id.name));
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app" + name.substring(4), store(home));
    }

    @Test
    public void privacyShowsOnTheFirstRunOnly() {
        home();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Privacy Policy"));
        ShadowDialog.reset();
        // The second launch shows no dialog, because the first launch stored that the privacy
        // policy was seen.
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRateDialogComesAtTheSixthLaunchAndEitherAnswerResetsTheCount() {
        // Privacy is marked as seen and the splash's permissions are granted, so the rate dialog
        // is the only dialog and the splash goes on to home.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimePrivacy(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivityTest.PERMISSIONS);
        for (int answer : new int[]{R.id.nothanks, R.id.oksure}) {
            // The count starts at 5 on each pass. After the splash and home launches it reads 6
            // and the rate dialog shows, and either answer sets it back to 0.
            PreferenceManager.getInstance().putInt("rateCount", 5);
            SplashActivity splash = SplashActivityTest.splash();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            assertEquals(6, PreferenceManager.getInstance().getInt("rateCount"));
            ShadowDialog.getLatestDialog().findViewById(answer).performClick();
            assertEquals(0, PreferenceManager.getInstance().getInt("rateCount"));
            if (answer == R.id.oksure) {
                assertEquals("android.intent.action.VIEW market://details?id=com.example.aanibrothers.imedia", store(home));
            }
            assertNull(next(home));
        }
        ShadowDialog.reset();
        // At a count of 3, a home launch shows no rate dialog.
        PreferenceManager.getInstance().putInt("rateCount", 3);
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() {
        HomeActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // the drawer slides shut frame by frame
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        ShadowDialog.reset();
        // With the drawer closed, back opens the exit dialog. Answering no dismisses it and keeps
        // the activity running.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.card_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // Answering yes on a second exit dialog finishes home.
        Screens.exits(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_yes).performClick());
        assertTrue(home.isFinishing());
    }

    /**
     * The offline item has to show a CustomProgressDialog straight away. The helper waits until
     * that dialog is hidden, then returns it for later checks.
     */
    private static CustomProgressDialog offline(HomeActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_offline);
        CustomProgressDialog pd = (CustomProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        until(() -> !pd.isShowing());
        return pd;
    }

    @Test
    public void offlineDownloadsEveryIndexInTurnUnderOneDialog() throws Exception {
        SampleBucket.start();
        try {
            HomeActivity home = home();
            CustomProgressDialog pd = offline(home);
            assertEquals("Offline data loaded successfully", ShadowToast.getTextOfLatestToast());
            // The same dialog is still the latest one, so the whole chain ran under one dialog and
            // no other dialog was opened.
            assertEquals(pd, ShadowDialog.getLatestDialog());
            // Everything in the sample bucket must end up stored.
            assertEquals(SampleBucket.rows(null), SampleBucket.stored(null));
            PrefManager prefs = new PrefManager(home);
            // A completed chain clears the first-time flags of the quotes, tags and GIF areas.
            assertFalse(prefs.isFirstTimeQuotes() || prefs.isFirstTimeTags() || prefs.isFirstTimeGifs());
        } finally {
            SampleBucket.stop();
        }
    }

    @Test
    public void aFailedStepEndsTheChain() throws Exception {
        String videos = new String(Files.readAllBytes(new File("stubs/bucket/videos/videos_new.json").toPath()), "UTF-8");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only video paths get a body. Every other request is cut off after it arrives, so
                // the photo step, which comes after the videos, fails.
                return request.getPath().contains("/videos/") ? new MockResponse().setBody(videos)
                        : new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());
        try {
            HomeActivity home = home();
            offline(home);
            PrefManager prefs = new PrefManager(home);
            assertFalse(prefs.isFirstTimeVideo());
            assertTrue(prefs.isFirstTimePhoto());
            // The chain stops at the failure: video data is marked as loaded, photos stay
            // first-time, and no success toast appears.
            assertNull(ShadowToast.getTextOfLatestToast());
            // Request 0 is the video index, and every later one is the photo index, so nothing
            // past the failed step was requested.
            for (int i = 0; i < server.getRequestCount(); i++) {
                String path = server.takeRequest().getPath();
                assertTrue(path, path.contains(i == 0 ? "/videos/videos_new.json" : "/photos/photo_index_new.json"));
            }
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anErrorStatusEndsTheChainAsAFailedRequestDoes() throws Exception {
        // An array is used so the dispatcher can see a prefix that the test changes between runs.
        String[] missing = {"photos/"};
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The first path segment and any query string are removed, so
                // "/b/photos/x.json?q=1" becomes "photos/x.json", a path under stubs/bucket.
                String key = request.getPath().replaceAll("^/[^/]+/|\\?.*$", "");
                try {
                    // Keys under the missing prefix get a 404, and a stub file that cannot be read
                    // gets a 500.
                    return key.startsWith(missing[0]) ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(new String(Files.readAllBytes(new File("stubs/bucket/" + key).toPath()), "UTF-8"));
                } catch (java.io.IOException e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());
        try {
            offline(home());
            PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());
            // A 404 on photos stops the chain, just as a dropped connection does.
            assertTrue(prefs.isFirstTimePhoto());
            missing[0] = "quotes/";
            offline(home());
            // In the second run photos succeed and quotes fail, so the photo flag clears while the
            // quotes flag stays set.
            assertFalse(prefs.isFirstTimePhoto());
            assertTrue(prefs.isFirstTimeQuotes());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }
}
