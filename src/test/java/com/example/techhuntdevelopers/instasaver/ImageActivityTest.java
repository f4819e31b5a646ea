/*
 * Tests ImageActivity against InstaTest's local server, which provides the image URL and username
 * as intent extras. One test walks the action buttons in order: set-as is refused before a
 * download, download saves the served bytes under the app-named folder and relabels the button,
 * then set-as, repost and share each start an intent. The other test checks that a failed download
 * leaves no file and keeps the original label.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import com.github.clans.fab.FloatingActionButton;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ImageActivityTest extends InstaTest {

    @Test
    public void downloadsSetsAsRepostsAndShares() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url", media + "s1.jpg").putExtra("username", "mountain.views");
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        // Waits on the activity's bitmap field, so the image must finish loading before any button
        // is pressed.
        waitUntil(() -> screen.bitmap != null);
        screen.findViewById(R.id.txt_setas).performClick();
        assertEquals("Please download first", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.txt_download).performClick();
        waitUntil(() -> "Image is Saved".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/s1.jpg");
        // The saved file must match, byte for byte, the file the server serves from
        // stubs/instagram/media.
        assertArrayEquals(Files.readAllBytes(new File("stubs/instagram/media/s1.jpg").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Downloaded", ((FloatingActionButton) screen.findViewById(R.id.txt_download)).getLabelText());

        screen.findViewById(R.id.txt_setas).performClick();
        Intent setAs = started(screen);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as points at the saved file through the file provider's external root.
        assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/s1.jpg", setAs.getData().toString());

        screen.findViewById(R.id.txt_repost).performClick();
        Intent repost = started(screen);
        assertEquals("com.instagram.android", repost.getPackage());
        // Repost targets the Instagram package and, like share, sends a cached copy rather than
        // the saved file.
        assertCachedCopy(repost);

        screen.findViewById(R.id.txt_share).performClick();
        Intent share = started(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertCachedCopy(share);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndIsReported() throws Exception {
        // gone.jpg is not served, so the download fails.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("url", media + "gone.jpg");
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        screen.findViewById(R.id.txt_download).performClick();
        waitUntil(() -> "Error while downloading, try later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name) + "/gone.jpg").exists());
        assertEquals("Download", ((FloatingActionButton) screen.findViewById(R.id.txt_download)).getLabelText());
    }

    /**
     * Requires EXTRA_STREAM to be a content URI whose last path segment names a non-empty file in
     * the external cache's .data folder.
     */
    private static void assertCachedCopy(Intent send) {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        File copy = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".data/" + stream.getLastPathSegment());
        assertTrue(copy.length() > 0);
    }
}
