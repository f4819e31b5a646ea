/*
 * Queries the sticker content provider the way WhatsApp reads packs: the pack list, one pack's
 * metadata, a pack's sticker names, and a sticker's file, and checks that a path leaving
 * stickers_asset is refused. The single test first lets the offline tab extract the bundled pack
 * while the endpoint is unreachable, then writes a kept feed whose bucket URLs cannot be fetched,
 * and stores one Category row for cats only. The expected lists show that the provider lists the
 * offline pack and only those feed packs with stored stickers.
 */
package com.example.aanibrothers.imedia.StickersLib;

import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.example.aanibrothers.imedia.BuildConfig;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;
import com.example.aanibrothers.imedia.StickersLib.data.Category;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    /**
     * Every query and file URI is built from this prefix with the app's provider authority.
     */
    private static final String BASE = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/";

    /**
     * Reads one column from every row, closes the cursor, and sorts the values so the assertions
     * do not depend on the provider's order; an empty cursor gives "[]".
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        Collections.sort(values);
        return values;
    }

    @Test
    public void whatsAppReadsThePacksTheAppHoldsTheirStickersAndFiles() throws Exception {
        Application app = StickerTestUtil.init();
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
        // the bundled pack, extracted by the offline tab
        RecyclerView list = Robolectric.buildActivity(CustomActivity.class).setup().get().findViewById(R.id.rv_offline);
        // Waiting for the adapter waits for the bundled pack to be extracted to disk, which the
        // stickers and file checks below read.
        idleUntil(() -> list.getAdapter() != null);
        // The property is cleared by hand because this class has no tearDown.
        System.clearProperty("s3.endpoint");
        // the online feed as GetStickers keeps it; of its packs only "cats" has stored stickers
        try (FileOutputStream out = app.openFileOutput("sticker_packs", 0)) {
            // The feed's ${BUCKET} placeholder is replaced with an unreachable URL, so nothing in
            // the kept feed can be fetched.
            out.write(new String(Files.readAllBytes(Paths.get("stubs/bucket/stickers/sticker_packs.json")), StandardCharsets.UTF_8)
                    .replace("${BUCKET}", "http://127.0.0.1:1/b").getBytes(StandardCharsets.UTF_8));
        }
        new Category("cats", "cat_1.webp", app.getFilesDir() + "/stickers_asset/cats/cat_1.webp", 0).save();
        ContentResolver resolver = app.getContentResolver();

        // cats is listed because it has a stored row, dogs is not because it has none, and the
        // bundled pack is listed as well.
        assertEquals("[cats, offline_smileys]", column(resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null), "sticker_pack_identifier").toString());
        assertEquals("[cats_tray.png]", column(resolver.query(Uri.parse(BASE + "metadata/cats"), null, null, null, null), "sticker_pack_icon").toString());
        assertEquals("[39857262173_5ba9ecd571_o.png]", column(resolver.query(Uri.parse(BASE + "metadata/offline_smileys"), null, null, null, null), "sticker_pack_icon").toString());
        assertEquals("[]", column(resolver.query(Uri.parse(BASE + "metadata/dogs"), null, null, null, null), "sticker_pack_identifier").toString());
        assertEquals("[01.webp, 02.webp, 03.webp]", column(resolver.query(Uri.parse(BASE + "stickers/offline_smileys"), null, null, null, null), "sticker_file_name").toString());

        // read, not closed: closing a ParcelFileDescriptor needs java.io opened to Robolectric
        AssetFileDescriptor file = resolver.openAssetFileDescriptor(Uri.parse(BASE + "stickers_asset/offline_smileys/02.webp"), "r");
        // One read into a 2000-byte buffer must return the whole file: with n bytes read, copyOf
        // keeps exactly those n and the comparison is against the full file.
        byte[] bytes = new byte[2000];
        int n = new FileInputStream(file.getFileDescriptor()).read(bytes);
        assertArrayEquals(Files.readAllBytes(Paths.get(app.getFilesDir() + "/stickers_asset/offline_smileys/02.webp")), Arrays.copyOf(bytes, n));
        try {
            // Uri.encode also encodes the slashes, so "../../sticker_packs" arrives as one
            // segment; resolved from stickers_asset/offline_smileys it would reach
            // files/sticker_packs, the kept feed, and the provider must answer
            // FileNotFoundException.
            resolver.openAssetFileDescriptor(Uri.parse(BASE + "stickers_asset/offline_smileys/" + Uri.encode("../../sticker_packs")), "r");
            fail("a file outside stickers_asset was served");
        } catch (FileNotFoundException expected) {
        }
    }
}
