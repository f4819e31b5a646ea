/*
 * Checks the downloads screen by first writing files under the iMedia folder of external storage,
 * then starting DownloadActivity and reading the rows its RecyclerView lays out for each
 * bottom-navigation tab. The static helpers are also used by FavoriteActivityTest: select and tap
 * each drain the main looper, so the next read of names sees the finished layout. Each test writes
 * its files before building the activity, then switches tabs through show and taps rows to check
 * the viewer intent the screen starts.
 */
package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.aanibrothers.imedia.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /** A downloaded file under iMedia/, as the download code leaves it, modified at the given time. */
    static void download(String folder, String name, long modified) throws IOException {
        // The file goes under the same external storage root that the provider URIs in the second
        // test point at.
        File file = new File(Environment.getExternalStorageDirectory(), "iMedia/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        // The file is given its own name as content so it is not empty.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        // The timestamp is set after the stream closes, because writing would otherwise replace it
        // with the current time.
        file.setLastModified(modified);
    }

    /** Picks a bottom navigation type, as a user's tap on it. */
    static void select(Activity activity, int type) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(type);
        // Draining the looper lets the tab switch and the list layout finish before anything reads
        // the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list shows, in order. */
    static List<String> names(Activity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only rows attached to the RecyclerView are counted, not the adapter's full size. A
        // layout with no recycler_view gives an empty list rather than an exception.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // The caller names the text view, because video rows use cat_name and the other types
            // use imgName.
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    static List<String> show(Activity activity, int type, int textId) {
        select(activity, type);
        return names(activity, textId);
    }

    /** A finger tap on the list's row at index. */
    static void tap(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = list.getChildAt(index);
        // The tap lands on the row's centre, in the list's own coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event at the same point 50 ms apart are handled by the list's
        // touch handling as a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DownloadActivity fromNotification() {
        // Every test here starts the screen with the boolean extra "Notification" set to true.
        Intent intent = new Intent().putExtra("Notification", true);
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    @Test
    public void eachTypeListsItsDownloadsNewestFirstOrTheEmptyPanel() throws IOException {
        download("video", "old.mp4", 1000_000);
        // Files in both "video" and "videos" appear under the Videos tab. retried.mp4 is modified
        // at 2,000,000 ms against 1,000,000 ms for old.mp4, so it is listed first.
        download("videos", "retried.mp4", 2000_000);
        download("photo", "cat.jpg", 1000_000);
        download("wallpapers", "sky.jpg", 1000_000);
        DownloadActivity activity = fromNotification();
        View empty = activity.findViewById(R.id.emptyList);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The Videos tab is already showing before any tab is selected.
        assertEquals("Videos", toolbar.getTitle().toString());

        assertEquals(Arrays.asList("retried.mp4", "old.mp4"), show(activity, R.id.navigation_videos, R.id.cat_name));
        assertEquals(View.GONE, empty.getVisibility());
        // No gif folder was written, so the GIF tab lists nothing and shows the empty panel
        // instead.
        assertEquals(Arrays.asList(), show(activity, R.id.navigation_gifs, R.id.imgName));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("GIF", toolbar.getTitle().toString());
        assertEquals(Arrays.asList("cat.jpg"), show(activity, R.id.navigation_photos, R.id.imgName));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Arrays.asList("sky.jpg"), show(activity, R.id.navigation_wallpapers, R.id.imgName));
    }

    @Test
    public void aFileOpensInAViewerThroughTheFileProvider() throws IOException {
        download("video", "clip.mp4", 1000_000);
        download("wallpaper", "sky.jpg", 1000_000);
        DownloadActivity activity = fromNotification();

        show(activity, R.id.navigation_videos, R.id.cat_name);
        tap(activity, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The file is exposed through the app's FileProvider under the "external" root, not as a
        // file path.
        assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/video/clip.mp4", view.getDataString());
        // The viewer gets read access to the content URI through this flag.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        show(activity, R.id.navigation_wallpapers, R.id.imgName);
        tap(activity, 0);
        view = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", view.getType());
        assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/wallpaper/sky.jpg", view.getDataString());
    }
}
