package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.aanibrothers.imedia.R;

import org.junit.After;
import org.junit.Before;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The S3 bucket as a MockWebServer on 127.0.0.1 (s3.endpoint points the presigned URLs at it): the
 * index key answers with a JSON index of two categories, /img/ paths with a small image.
 */
public abstract class MediaTestBase {

    protected MockWebServer server;
    protected String base;
    /** indexUp false makes the index request fail; updated adds a second City item. */
    protected volatile boolean indexUp = true, updated;
    /** Every path the server was asked for. */
    protected final Set<String> paths = ConcurrentHashMap.newKeySet();

    /** Index key in the bucket and the category name prefix the JSON carries. */
    protected abstract String indexKey();

    protected abstract String prefix();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains(indexKey())) {
                    return new MockResponse().setBody(indexUp ? index(updated) : "{");
                }
                if (path.startsWith("/img/")) {
                    return new MockResponse().setBody(new Buffer().write(new byte[2048]));
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        System.setProperty("s3.endpoint", base);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("s3.endpoint");
    }

    /** Nature holds n1..n7, City holds c1 (and c2 after an update). */
    protected String index(boolean updated) {
        StringBuilder nature = new StringBuilder();
        for (int i = 1; i <= 7; i++) nature.append(i > 1 ? "," : "").append(item("n" + i));
        return "[" + category("Nature", nature.toString()) + ","
                + category("City", item("c1") + (updated ? "," + item("c2") : "")) + "]";
    }

    private String category(String name, String items) {
        return "{\"name\":\"" + prefix() + name + "\",\"thumb\":\"" + base + "/img/" + name + ".png\",\"wallpaper\":[" + items + "]}";
    }

    private String item(String name) {
        return "{\"name\":\"" + name + ".png\",\"thumb\":\"" + base + "/img/" + name + "_t.png\",\"url\":\"" + base + "/img/" + name + ".png\"}";
    }

    /** Idles the main looper until the condition holds (background work posts its results there). */
    protected static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap on the row at the adapter position. */
    protected static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger drag from the right edge to the left one, then the settle animation. */
    protected static void swipeLeft(View pager) {
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int k = 1; k <= 8; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, w * (0.9f - k * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        for (int k = 0; k < 40; k++) {
            // frames: the settle animation advances when the pager is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** Rows of the screen's list, -1 while it has none. */
    protected static int count(Activity a) {
        RecyclerView list = list(a);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    protected static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }
}
