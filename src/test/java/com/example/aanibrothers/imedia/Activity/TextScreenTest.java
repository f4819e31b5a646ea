package com.example.aanibrothers.imedia.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.aanibrothers.imedia.SampleBucket;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The sample bucket served on 127.0.0.1 as S3, and what a user does with the text lists. */
@RunWith(RobolectricTestRunner.class)
public abstract class TextScreenTest {
    private MockWebServer answer;

    @Before
    public void serveBucket() throws IOException {
        SampleBucket.start();
    }

    @After
    public void stopServers() throws IOException {
        SampleBucket.stop();
        if (answer != null) {
            answer.shutdown();
        }
    }

    /** Points S3 at a server that answers the next fetch with this body. */
    protected void answer(String body) throws IOException {
        answer = new MockWebServer();
        answer.enqueue(new MockResponse().setBody(body));
        answer.start();
        System.setProperty("s3.endpoint", answer.url("").toString().replaceAll("/$", ""));
    }

    /** Idles the main looper until background work has posted what the condition waits for. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        SampleBucket.waitFor(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of view id in each shown row (null for a row without it, e.g. an ad slot). */
    protected static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** The saved state as a new process reads it back: written to a Parcel and read again. */
    protected static Bundle parceled(Bundle state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(TextScreenTest.class.getClassLoader());
        parcel.recycle();
        return read;
    }

    /** Sets these static fields of c to null, as a new process has them after the app was killed. */
    protected static void forget(Class<?> c, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = c.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** A finger on row pos: a tap, or held for a long press. */
    protected static void touch(RecyclerView list, int pos, boolean hold) {
        texts(list, View.NO_ID);
        View row = list.getChildAt(pos);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What a copy leaves: the clip, a 25 ms vibration and the toast. */
    protected static String copied(String toast) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.getMilliseconds() == 25 && toast.equals(ShadowToast.getTextOfLatestToast()));
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /** Installs an app with a launcher activity, as the share buttons look for. */
    protected static void install(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
