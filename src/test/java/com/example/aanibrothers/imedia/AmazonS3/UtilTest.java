/*
 * Checks the app's S3 address helper against a local MockWebServer. The presigned address for a
 * key must reach the bucket path on the endpoint named by the s3.endpoint system property, and it
 * must expire about a week out. Byte counts must be formatted from KB upward, with an empty string
 * at the top of the range.
 */
package com.example.aanibrothers.imedia.AmazonS3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.InetAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @After
    public void clearEndpoint() {
        // Cleared after each test, so a leftover endpoint cannot redirect addresses built in later
        // tests.
        System.clearProperty("s3.endpoint");
    }

    @Test
    public void getUrlPointsAtTheBucketKeyOnTheConfiguredEndpointForAWeek() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[]"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());

        String url = new Util().getUrl(RuntimeEnvironment.getApplication(), "videos/videos_new.json");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();

        assertEquals("/example-media-bucket/videos/videos_new.json",
                server.takeRequest().getRequestUrl().encodedPath());
        long expires = Long.parseLong(HttpUrl.parse(url).queryParameter("Expires"));
        // Current epoch seconds plus 604800, which is the expiry the test expects for a week.
        long week = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        // seven calendar days: a daylight-saving change on the way moves it by an hour
        assertTrue("expires " + expires, Math.abs(expires - week) <= 3660);
        server.shutdown();
    }

    @Test
    public void getBytesStringStartsAtKbAndGivesUpAt512Tb() {
        Util util = new Util();
        assertEquals("0.10 KB", util.getBytesString(100));
        assertEquals("0.59 MB", util.getBytesString(614400));
        // 512L << 40 is 512 TB in binary units, and for it the method is expected to return an
        // empty string.
        assertEquals("", util.getBytesString(512L << 40));
    }
}
