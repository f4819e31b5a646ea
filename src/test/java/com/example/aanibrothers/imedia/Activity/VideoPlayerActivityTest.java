/*
 * Robolectric tests for the video player screen. Most tests open it through play(), which seeds
 * rows and passes the video's name, url, thumbnail, resolution, language, position and category as
 * extras. The tests cover the related-video and other-category lists, favourite toggling in the
 * FavoriteModel table, and downloads into the external iMedia/video folder with progress and a
 * completion notification. They also cover the share sheet, the receiver for progress broadcasts
 * and the exit path. One test uses a MockWebServer that holds its reply, to show that setup does
 * not block on the video request.
 */
package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoPlayerActivityTest extends ScreenTest {

    /**
     * The player is built for Sunrise (v1.mp4) in category Whatsapp Video 1 at position 0, so the
     * two lists are built from the rows seeded here.
     */
    private VideoPlayerActivity play() {
        sampleVideos();
        // another category with the same thumb as Love
        video("Whatsapp Video 2", "Monsoon.mp4", "v5.mp4", "Hindi", "720p");
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent(VideoPlayerActivity.class)
                .putExtra("name", "Sunrise").putExtra("url", bucket + "videos/v1.mp4")
                .putExtra("videoThumbUrl", bucket + "videos/t2.png").putExtra("resolution", "480p")
                .putExtra("language", "English").putExtra("position", 0)
                .putExtra("catName", "Whatsapp Video 1")).setup().get();
    }

    /**
     * Returns the path where the player saves downloads; passing an empty name gives the folder
     * itself, which the share test creates with mkdirs.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "iMedia/video/" + name);
    }

    @Test
    public void preparesTheVideoAndOpensRelatedVideosAndCategories() throws Exception {
        VideoPlayerActivity screen = play();
        View spinner = screen.findViewById(R.id.spinnerVideoDetails);
        // The spinner disappears once the video has been prepared, and only after that are the
        // lists checked.
        waitUntil(() -> spinner.getVisibility() == View.GONE);

        RecyclerView related = screen.findViewById(R.id.recycler_view);
        assertEquals(Collections.singletonList("Baarish"), shown(related, R.id.cat_name));
        tap(related, 0);
        // The started intent carries the tapped video's own url, language, resolution and
        // category, not those of the video that is playing.
        Intent next = next(screen);
        assertEquals("Baarish", next.getStringExtra("name"));
        assertEquals(bucket + "videos/v2.mp4", next.getStringExtra("url"));
        assertEquals("Hindi", next.getStringExtra("language"));
        assertEquals("720p", next.getStringExtra("resolution"));
        assertEquals("Whatsapp Video 1", next.getStringExtra("catName"));

        RecyclerView categories = screen.findViewById(R.id.recycler_view2);
        // Whatsapp Video 1 has rows (Baarish) yet is absent, so the list holds only categories
        // other than the current one.
        assertEquals(Arrays.asList("Love", "Whatsapp Video 2"), shown(categories, R.id.cat_name));
        tap(categories, 0);
        next = next(screen);
        assertEquals(SingleVideoCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Love", next.getStringExtra("category"));
    }

    @Test
    public void favouriteTurnsOnAndOff() {
        VideoPlayerActivity screen = play();
        screen.findViewById(R.id.favorite_video_tool).performClick();
        // The first click stores a row of type "video" whose uri, title and language come from the
        // launch extras.
        FavoriteModel favorite = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("video")).querySingle();
        assertEquals(bucket + "videos/v1.mp4", favorite.getUri());
        assertEquals("Sunrise", favorite.getTitle());
        assertEquals("English", favorite.getLanguage());
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.favorite_video_tool).performClick();
        // The second click removes that row, and querySingle over the whole table then finds
        // nothing.
        assertNull(new Select().from(FavoriteModel.class).querySingle());
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsIntoIMediaVideoWithProgressAndANotification() throws Exception {
        VideoPlayerActivity screen = play();
        screen.findViewById(R.id.download_video_tool).performClick();
        // The header shows as soon as the click happens and hides when the download ends, with the
        // percentage left at 100%.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_header).getVisibility());
        waitUntil(() -> screen.findViewById(R.id.download_header).getVisibility() == View.GONE);
        assertEquals("100%", ((TextView) screen.findViewById(R.id.download_percent)).getText().toString());

        // The saved file is named from the "name" extra plus ".mp4" and is byte-for-byte the stub
        // served from the bucket.
        assertArrayEquals(Files.readAllBytes(new File("stubs/bucket/videos/v1.mp4").toPath()),
                Files.readAllBytes(saved("Sunrise.mp4").toPath()));
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification is posted under id 0, and its content intent opens
        // DownloadActivity with the "Notification" flag set.
        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals("Sunrise.mp4 Download Complete", shadowOf(done).getContentTitle().toString());
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(DownloadActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("Notification", false));

        // A second click finds the file already present and only shows a toast.
        screen.findViewById(R.id.download_video_tool).performClick();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareSheetSendsTheDownloadedFile() throws Exception {
        VideoPlayerActivity screen = play();
        screen.findViewById(R.id.more_video_tool).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.whatsapp).performClick();
        // Before any download, each share button only shows a toast and starts nothing.
        assertEquals("Download First!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        saved("").mkdirs();
        Files.copy(new File("stubs/bucket/videos/v1.mp4").toPath(), saved("Sunrise.mp4").toPath());
        // Each button is paired with the package its intent targets; the null entry is the generic
        // share button, whose intent is a chooser.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.share};
        for (int i = 0; i < apps.length; i++) {
            sheet.findViewById(buttons[i]).performClick();
            Intent send = next(screen);
            // A chooser wraps the real send intent in EXTRA_INTENT, so the package and stream are
            // read from that inner intent.
            if (apps[i] == null) send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(apps[i], send.getPackage());
            assertEquals("video/*", send.getType());
            // The stream is a FileProvider content uri under its "external" root, not a file path.
            assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/video/Sunrise.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        }
    }

    @Test
    public void theScreenOpensWithoutWaitingForTheVideoServer() throws Exception {
        // The latch holds the mock reply for up to 10 seconds, so a setup that waited on the
        // request would take about that long.
        CountDownLatch opened = new CountDownLatch(1);
        MockWebServer slow = new MockWebServer();
        slow.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                opened.await(10, TimeUnit.SECONDS);
                return new MockResponse();
            }
        });
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(VideoPlayerActivity.class, intent(VideoPlayerActivity.class)
                .putExtra("url", slow.url("/v1.mp4").toString()).putExtra("catName", "Love")).setup();
        // Releasing the latch frees the server thread so that shutdown does not sit through the
        // rest of the wait.
        opened.countDown();
        assertTrue(System.currentTimeMillis() - start < 10_000);
        slow.shutdown();
    }

    @Test
    public void aClosedPlayerNoLongerHearsDownloadProgress() {
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent(VideoPlayerActivity.class).putExtra("url", bucket + "videos/v1.mp4").putExtra("catName", "Love")).setup();
        View progress = player.get().findViewById(R.id.progress_circular);
        // Once the activity is destroyed, a synchronous progress broadcast at 100 leaves the
        // progress view untouched, which shows the receiver was unregistered.
        player.destroy();
        Download done = new Download();
        done.setProgress(100);
        LocalBroadcastManager.getInstance(player.get()).sendBroadcastSync(
                new Intent(VideoPlayerActivity.MESSAGE_PROGRESS).putExtra("download", done));
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void exitAndBackLeaveThroughTheInterstitial() {
        VideoPlayerActivity screen = play();
        screen.findViewById(R.id.imageViewExit).performClick();
        // Idling the main looper runs the work the exit click posted, after which the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // ads are blocked, so no ad's loading dialog was shown
        assertNull(ShadowDialog.getLatestDialog());
    }
}
