/*
 * Checks VideoActivity, started with a media url in the "url" extra. The first test plays and
 * pauses the video and downloads it into external storage under the app name. It then checks that
 * repost (aimed at the Instagram package) and share each hand over a byte-identical copy from the
 * external cache. The second test uses a url that fails and expects an error toast and no saved
 * file. It also expects the download button to be labelled Download again and share to start no
 * activity. Toasts, polled with waitUntil, serve as the signal that the background work has
 * finished.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import com.example.aanibrothers.customplayer.UniversalVideoView;
import com.github.clans.fab.FloatingActionButton;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoActivityTest extends InstaTest {

    @Test
    public void playsDownloadsRepostsAndShares() throws Exception {
        String url = media + "v1.mp4";
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", url)).setup().get();
        // Runs what setup posted to the main looper, so the video view has its path and is playing
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        UniversalVideoView video = screen.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        ((ViewGroup) screen.findViewById(R.id.media_controller)).getChildAt(0).performClick();
        // The first child of the media controller acts as play/pause, so one click stops playback.
        assertFalse(video.isPlaying());

        // The saved file and every shared copy must match this file byte for byte.
        byte[] bytes = Files.readAllBytes(new File("stubs/instagram/media/v1.mp4").toPath());
        screen.findViewById(R.id.txt_download).performClick();
        waitUntil(() -> "Video is Saved".equals(ShadowToast.getTextOfLatestToast()));
        // The download lands in external storage, in a folder named after app_name, under the last
        // url segment: v1.mp4 here.
        File saved = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/v1.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        screen.findViewById(R.id.txt_repost).performClick();
        Intent repost = started(screen);
        // Repost targets the Instagram app by package name; share is checked only for the copy it
        // carries.
        assertEquals("com.instagram.android", repost.getPackage());
        assertCopy(repost, bytes);
        screen.findViewById(R.id.txt_share).performClick();
        assertCopy(started(screen), bytes);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndIsReportedAsIsAFailedShare() throws Exception {
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", media + "gone.mp4")).setup().get();
        screen.findViewById(R.id.txt_download).performClick();
        waitUntil(() -> "Error while downloading, try later".equals(ShadowToast.getTextOfLatestToast()));
        // A failed download must not leave a partial gone.mp4 behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/gone.mp4").exists());
        // After the failure the button label is back to Download.
        assertEquals("Download", ((FloatingActionButton) screen.findViewById(R.id.txt_download)).getLabelText());

        screen.findViewById(R.id.txt_share).performClick();
        waitUntil(() -> "Error while sharing".equals(ShadowToast.getTextOfLatestToast()));
        // A failed share starts no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Finds the copy that a send intent points at. The EXTRA_STREAM Uri's last path segment is
     * taken as a file name inside the .data folder of the external cache, and that file's bytes
     * must equal the original.
     */
    private static void assertCopy(Intent send, byte[] bytes) throws Exception {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File copy = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".data/" + stream.getLastPathSegment());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }
}
