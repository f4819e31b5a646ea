/*
 * Runs DownloadService against a local MockWebServer and watches the local broadcasts it sends. A
 * successful download must land as iMedia/photos/<name> on external storage with exactly the
 * served bytes. It must report progress between 0 and 100 before a final 100. An error status must
 * leave no file and show the status in a toast. Both tests start the service by hand with create()
 * and startCommand(), then idle the main looper until the last broadcast or the toast appears.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.SampleBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void aPhotoIsSavedUnderIMediaPhotosWhileProgressIsBroadcast() throws Exception {
        // 80 KB of bytes from a seeded Random, so each run serves the same content and the saved
        // file can be compared byte for byte.
        byte[] photo = new byte[80 * 1024];
        new Random(1).nextBytes(photo);
        MockWebServer server = new MockWebServer();
        // 2 s, so that the once-a-second progress report comes before the end
        server.enqueue(new MockResponse().setBody(new Buffer().write(photo)).throttleBody(16 * 1024, 500, TimeUnit.MILLISECONDS));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context app = RuntimeEnvironment.getApplication();
        List<Download> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each message_progress broadcast carries a Download parcelable under the download
                // key, and all of them are kept in order.
                seen.add(intent.getParcelableExtra("download"));
            }
        }, new IntentFilter("message_progress"));

        // The test expects the type extra photos and the name extra Forest.png to become the path
        // iMedia/photos/Forest.png.
        Intent intent = new Intent(app, DownloadService.class).putExtra("type", "photos")
                .putExtra("url", server.url("/example-media-bucket/photos/p1.png").toString()).putExtra("name", "Forest.png");
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // Waits for a broadcast at 100, which is the final report, or for about 10 s.
        SampleBucket.waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1).getProgress() == 100);
        server.shutdown();

        File saved = new File(Environment.getExternalStorageDirectory(), "iMedia/photos/Forest.png");
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));
        // At least one report strictly between 0 and 100 shows that progress was sent while the
        // body was still arriving.
        assertTrue(seen.stream().anyMatch(d -> d.getProgress() > 0 && d.getProgress() < 100));
        assertEquals(100, seen.get(seen.size() - 1).getProgress());
    }

    @Test
    public void anErrorStatusSavesNothingAndSaysSo() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued 404 response, so the service gets no body to save.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("type", "photos")
                .putExtra("url", server.url("/example-media-bucket/photos/none.png").toString()).putExtra("name", "None.png");
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        SampleBucket.waitFor(() -> ShadowToast.getLatestToast() != null);
        server.shutdown();

        // The toast text is expected to be HTTP followed by the status code.
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "iMedia/photos/None.png").exists());
    }
}
