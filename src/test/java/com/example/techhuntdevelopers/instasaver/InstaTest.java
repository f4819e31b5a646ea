/*
 * Base class for the instasaver tests. Before each test it starts InstagramServer on a free port,
 * records the media URL, points the instagram.api property at the same port, mounts external
 * storage and seeds InstaProcess with session cookies; after each test it stops the server.
 * waitUntil and started let subclasses wait for work on background threads while the main looper
 * keeps running.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import stubserver.InstagramServer;

/** The replacement Instagram server on 127.0.0.1 with the sample accounts, a mounted /sdcard. */
@RunWith(RobolectricTestRunner.class)
public abstract class InstaTest {
    HttpServer server;
    String media;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which is read back from the server's address for both URLs.
        server = InstagramServer.start(0, new File("stubs/instagram"));
        media = "http://127.0.0.1:" + server.getAddress().getPort() + "/media/";
        System.setProperty("instagram.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Seeds csrf c1, user 7 and session s1, the same values LoginTest writes through the
        // cookie manager.
        InstaProcess.setCookies("csrftoken=c1; ds_user_id=7; sessionid=s1");
        // setContentHandlerFactory throws an Error once a factory is set in this JVM, so later
        // test classes keep the first factory, which behaves the same.
        try {
            // as on Android, URL.getContent() gives the body's stream (the JVM would decode images)
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws java.io.IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // one factory per JVM
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds; each round idles the main looper so posted callbacks run,
        // then sleeps 10 ms so background threads can progress.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next activity the screen starts, unwrapping a chooser. */
    static Intent started(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found while polling.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A chooser carries the real intent in EXTRA_INTENT; with no chooser, the started intent
        // is returned as is.
        Intent target = next[0].getParcelableExtra(Intent.EXTRA_INTENT);
        return target != null ? target : next[0];
    }
}
