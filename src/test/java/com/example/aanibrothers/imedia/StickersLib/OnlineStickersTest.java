/*
 * Tests the online sticker tab against a local S3Server serving stubs/bucket, whose feed lists two
 * packs, cats and dogs. setUp starts the server, puts its URL in s3.endpoint for the app to read,
 * and binds FileDownloader's service; tearDown stops the server and clears the property. The tests
 * cover listing and keeping the feed in the "sticker_packs" file, falling back to that kept copy
 * or a retry panel when the bucket cannot be reached, unlocking and downloading a pack into WebP
 * stickers with database rows, and StickerAdapter.SaveImage on its own. stored() writes Category
 * rows with no files behind them, so a pack can count as downloaded without any fetch.
 */
package com.example.aanibrothers.imedia.StickersLib;

import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.idleUntil;
import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.row;
import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.aanibrothers.imedia.BuildConfig;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;
import com.example.aanibrothers.imedia.StickersLib.activity.StickerDetailsActivity;
import com.example.aanibrothers.imedia.StickersLib.adapter.StickerAdapter;
import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.fragment.OnlineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import s3local.S3Server;

@RunWith(RobolectricTestRunner.class)
public class OnlineStickersTest {

    private Application app;
    private S3Server server;

    @Before
    public void setUp() throws Exception {
        app = StickerTestUtil.init();
        // The server lives only for one test; its URL becomes the endpoint the app's requests go
        // to.
        server = new S3Server(new File("stubs/bucket")).start(0);
        System.setProperty("s3.endpoint", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("s3.endpoint");
    }

    /** The sticker home with its online list loaded. */
    private RecyclerView onlineList() throws InterruptedException {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows, one for each pack in the served feed, mean the feed was read and bound.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    private void stored(String identifier, String... files) {
        for (String f : files) {
            new Category(identifier, f, new File(app.getFilesDir(), "stickers_asset/" + identifier + "/" + f).getPath(), 0).save();
        }
    }

    private void unlock(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.download).performClick();
        // the rewarded ad fails, which unlocks the pack
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the unlock posts, which starts the download.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlineTabListsTheBucketsPacksAndKeepsTheFeed() throws Exception {
        RecyclerView list = onlineList();
        // The progress bar is a static field on OnlineFragment, hidden once the feed has loaded.
        assertEquals(View.GONE, OnlineFragment.progressBar.getVisibility());
        // The kept feed holds sticker URLs on this test's server, so what is kept is the feed as
        // served and rewritten for this endpoint.
        assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("sticker_packs").toPath()), StandardCharsets.UTF_8)
                .contains(server.url() + "/example-media-bucket/stickers/cat_1.webp"));
        // Row 1 is dogs, which has nothing stored, so it offers a download.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.download).getVisibility());
    }

    @Test
    public void withTheBucketUnreachableTheKeptFeedIsListed() throws Exception {
        // The stub feed is written as the kept copy before the endpoint is made unreachable.
        String feed = new String(Files.readAllBytes(Paths.get("stubs/bucket/stickers/sticker_packs.json")), StandardCharsets.UTF_8);
        try (FileOutputStream out = app.openFileOutput("sticker_packs", 0)) {
            out.write(feed.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        // No explicit assertion follows: onlineList itself fails with "timed out" unless both
        // packs from the kept copy are listed.
        onlineList();
    }

    @Test
    public void withTheBucketUnreachableAndNoKeptFeedTheRetryPanelShows() throws Exception {
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        // The panel is checked only after loading has ended, when the progress bar is gone.
        idleUntil(() -> OnlineFragment.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nointernet).getVisibility());
    }

    @Test
    public void unlockDownloadsThePackAsWebpStickersWithTheirRows() throws Exception {
        RecyclerView list = onlineList();
        unlock(list, 0);
        File pack = new File(app.getFilesDir(), "stickers_asset/cats");
        // Done when cats has three rows and its tray icon is on disk; the two are polled together
        // because they may finish in any order.
        idleUntil(() -> rows("cats").size() == 3 && new File(pack, "cats_tray.png").exists());
        for (int i = 1; i <= 3; i++) {
            assertTrue(new File(pack, "cat_" + i + ".webp").exists());
            // Each sticker is kept only as WebP; the PNG fetched for it is removed.
            assertFalse(new File(pack, "cat_" + i + ".png").exists());
        }
        // Once downloaded, the row swaps its download button for the add button.
        idleUntil(() -> row(list, 0).findViewById(R.id.add_sticker).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.download).getVisibility());

        // a pack whose files can't be fetched offers its download again
        server.stop();
        // With the server stopped, dogs is unlocked, so every fetch for it fails.
        unlock(list, 1);
        idleUntil(() -> row(list, 1).findViewById(R.id.text_percent).getVisibility() == View.GONE
                && row(list, 1).findViewById(R.id.download).getVisibility() == View.VISIBLE);
        // A failed download leaves no rows for the pack.
        assertTrue(rows("dogs").isEmpty());
    }

    @Test
    public void aDownloadedPackOpensItsDetailsAndAnUnfinishedOneDoesNot() throws Exception {
        // cats gets three rows and dogs only one; the test treats dogs as unfinished, and its card
        // starts nothing.
        stored("cats", "cat_1.webp", "cat_2.webp", "cat_3.webp");
        stored("dogs", "dog_1.webp");
        RecyclerView list = onlineList();
        row(list, 1).findViewById(R.id.card_view).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        row(list, 0).findViewById(R.id.card_view).performClick();
        assertEquals(StickerDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening a downloaded pack also puts it in GLob.stickerPack for the details screen.
        assertEquals("cats", GLob.stickerPack.identifier);
    }

    @Test
    public void addToWhatsAppAsksWhatsAppForThePackOrSaysItIsMissing() throws Exception {
        stored("cats", "cat_1.webp", "cat_2.webp", "cat_3.webp");
        RecyclerView list = onlineList();
        row(list, 0).findViewById(R.id.add_sticker).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("cats", intent.getStringExtra("sticker_pack_id"));
        assertEquals("Cats", intent.getStringExtra("sticker_pack_name"));
        // The authority is the same one StickerContentProviderTest queries, which is where
        // WhatsApp reads the pack.
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, intent.getStringExtra("sticker_pack_authority"));

        shadowOf(app).checkActivities(true);
        row(list, 0).findViewById(R.id.add_sticker).performClick();
        assertEquals("Whatsapp is not installed on the device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packsSharingAStickerFileNameEachKeepTheirRow() throws Exception {
        // Both packs use the file name smile.png; each conversion must keep its own row, keyed by
        // identifier, rather than replace the other's.
        for (String id : new String[]{"a", "b"}) {
            File png = new File(app.getFilesDir(), "stickers_asset/" + id + "/smile.png");
            png.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/bucket/stickers/cats_tray.png"), png.toPath());
            // SaveImage converts the PNG to a WebP beside it and deletes the PNG once that
            // succeeds.
            StickerAdapter.SaveImage(png.getPath(), new StickerPack(id, id, "", "", "", "", "", "", ""));
            assertFalse(png.exists());
            assertTrue(new File(png.getParent(), "smile.webp").exists());
        }
        assertEquals(1, rows("a").size());
        assertEquals(1, rows("b").size());
    }

    @Test
    public void aDownloadWhoseWebpCannotBeWrittenKeepsItsFileAndGetsNoRow() throws Exception {
        File png = new File(app.getFilesDir(), "stickers_asset/a/smile.png");
        // a folder in the WebP's place, with a file in it, can't be written
        new File(png.getParent(), "smile.webp/kept").mkdirs();
        // The PNG is copied in after the blocking folder exists, so only the WebP write can fail.
        Files.copy(Paths.get("stubs/bucket/stickers/cats_tray.png"), png.toPath());
        StickerAdapter.SaveImage(png.getPath(), new StickerPack("a", "a", "", "", "", "", "", "", ""));
        // When the WebP cannot be written, the PNG stays and no row is saved.
        assertTrue(png.exists());
        assertTrue(rows("a").isEmpty());
    }
}
