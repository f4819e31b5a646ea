/*
 * Abstract base for screen tests: before each test it serves stubs/bucket through S3Server, points
 * "s3.endpoint" at it and marks external storage mounted, and after each test it stops the server
 * and clears the property. The static helpers advance the main looper in small steps, so that work
 * posted by background threads gets delivered. They tap or read list rows and wait for the next
 * started activity. video and sampleVideos put rows in the videos table directly, so a test can
 * start from stored data without a fetch.
 */
package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import s3local.S3Server;

/** The replacement S3 server on 127.0.0.1 over the sample bucket (s3.endpoint), a mounted /sdcard. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected S3Server server;
    /** Where the sample bucket's media are served, as the index files name them. */
    protected String bucket;

    @Before
    public void startServer() throws Exception {
        server = new S3Server(new File("stubs/bucket")).start(0);
        System.setProperty("s3.endpoint", server.url());
        // bucket ends with "/", so media keys such as "videos/v1.mp4" are appended directly.
        bucket = server.url() + "/example-media-bucket/";
        // Marks external storage as mounted, so code that checks the state before writing files
        // sees it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("s3.endpoint");
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15 seconds. Each round advances the main looper by 20 ms, then sleeps 5
        // ms so background threads can post their results.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** A finger tap on the row at position, as the screens' RecyclerTouchListener sees it. */
    public static void tap(RecyclerView list, int position) {
        // The row must already be laid out at position, because findViewByPosition gives null
        // otherwise and the tap would throw; the list is not scrolled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts the list's rows show in the view textId, in order. */
    public static List<String> shown(RecyclerView list, int textId) {
        // Only attached children are read, so rows scrolled out of view are missing, and rows
        // without the textId view are skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array carries the found intent out of the lambda, which cannot assign a
        // local variable.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** A row of the videos table, as AsyncVideosEntry stores a video of the index. */
    protected void video(String category, String name, String file, String lang, String resolution) {
        VideosDBModel row = new VideosDBModel();
        row.setCatName(category);
        row.setCatThumb(bucket + "videos/t1.png");
        row.setVidName(name);
        // URLs are built from the running server's bucket path, so they resolve against this
        // test's server.
        row.setVidUrl(bucket + "videos/" + file);
        row.setVidThumb(bucket + "videos/t2.png");
        row.setVidLang(lang);
        row.setVidResolution(resolution);
        row.save();
    }

    /** The sample index's four videos. */
    protected void sampleVideos() {
        // Two categories with two videos each, in both languages and both resolutions, matching
        // the four rows a fetch of the sample index stores.
        video("Whatsapp Video 1", "Sunrise.mp4", "v1.mp4", "English", "480p");
        video("Whatsapp Video 1", "Baarish.mp4", "v2.mp4", "Hindi", "720p");
        video("Love", "Together.mp4", "v3.mp4", "English", "720p");
        video("Love", "Pyaar.mp4", "v4.mp4", "Hindi", "480p");
    }
}
