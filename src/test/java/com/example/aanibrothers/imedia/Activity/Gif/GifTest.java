/*
 * Tests the GIF area against a local S3-style server held in ScreenTest's server field. On first
 * run, GifMainActivity fetches three GIFs into GifDBModel rows and clears the first-time flag.
 * Tapping a grid cell starts ViewGifActivity at that GIF, built here from the intent the grid
 * started. openSecond runs this shared path. The page menu then downloads the GIF, shares it and
 * toggles it as a favourite, while a fetch from an empty bucket must close the loading dialog and
 * keep the first-run flag set.
 */
package com.example.aanibrothers.imedia.Activity.Gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.example.aanibrothers.imedia.Activity.ScreenTest;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import s3local.S3Server;

public class GifTest extends ScreenTest {

    /** The grid after its first run, and the pager it opens at the tapped GIF. */
    private ViewGifActivity openSecond() throws Exception {
        GifMainActivity grid = Robolectric.buildActivity(GifMainActivity.class).setup().get();
        RecyclerView gifs = grid.findViewById(R.id.recycler_view);
        // The fetch does not finish during setup, so the test waits for the adapter and for three
        // laid-out cells.
        waitUntil(() -> gifs.getAdapter() != null && gifs.getChildCount() == 3);
        assertEquals(3, SQLite.select().from(GifDBModel.class).queryList().size());
        assertFalse(new PrefManager(grid).isFirstTimeGifs());

        tap(gifs, 1);
        Intent open = next(grid);
        // The grid shows GIFs in the order of the static shuffleGifDBModels list, so entry 1 is
        // the GIF in tapped cell 1.
        assertEquals(GifMainActivity.shuffleGifDBModels.get(1).getUrl(), open.getStringExtra("gifUrl"));
        return Robolectric.buildActivity(ViewGifActivity.class, open).setup().get();
    }

    @Test
    public void firstRunFetchesTheGifsAndATapOpensThePagerAtThatGif() throws Exception {
        ViewGifActivity pager = openSecond();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // Page index 1 is titled "GIF 2", a one-based number.
        assertEquals("GIF 2", ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPager pages = pager.findViewById(R.id.pager);
        ImageView gif = pages.getChildAt(1).findViewById(R.id.image_preview_simple);
        // Glide decodes the page image later, so the test waits until a GifDrawable is set.
        waitUntil(() -> gif.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void aPageDownloadsSharesAndFavouritesItsGif() throws Exception {
        ViewGifActivity pager = openSecond();
        String url = GifMainActivity.shuffleGifDBModels.get(1).getUrl();
        // The saved file name is the last segment of the URL, so ".../gif/a.gif" gives "a.gif".
        String name = url.substring(url.lastIndexOf('/') + 1);

        shadowOf(pager).clickMenuItem(R.id.action_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share).performClick();
        // Sharing before the GIF is saved only shows the "Download First!" toast.
        assertEquals("Download First!", ShadowToast.getTextOfLatestToast());

        shadowOf(pager).clickMenuItem(R.id.action_download);
        File saved = new File(Environment.getExternalStorageDirectory(), "iMedia/gif/" + name);
        // The test waits for the file to exist and for the completion toast as well, so the file
        // is fully written before its bytes are compared.
        waitUntil(() -> saved.exists() && ShadowToast.getTextOfLatestToast().endsWith("Download Complete"));
        // The saved file must match the bucket's stub file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/bucket/gif/" + name).toPath()), Files.readAllBytes(saved.toPath()));

        sheet.findViewById(R.id.whatsapp).performClick();
        Intent send = next(pager);
        // Sharing to WhatsApp targets that package and sends the downloaded file as a FileProvider
        // content URI.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/gif/" + name,
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        sheet.findViewById(R.id.favorite).performClick();
        FavoriteModel favorite = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("gif")).querySingle();
        assertEquals(url, favorite.getUri());
        // A second tap removes the favourite, which leaves the table empty.
        sheet.findViewById(R.id.favorite).performClick();
        assertNull(new Select().from(FavoriteModel.class).querySingle());
    }

    @Test
    public void aFailedFetchClosesTheLoadingDialogAndKeepsTheFirstRun() throws Exception {
        server.stop();
        // A server over an empty temporary directory on a free port replaces the stubbed one, and
        // s3.endpoint is pointed at it.
        server = new S3Server(Files.createTempDirectory("bucket").toFile()).start(0);
        System.setProperty("s3.endpoint", server.url());
        GifMainActivity grid = Robolectric.buildActivity(GifMainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog has to close even though the fetch finds nothing.
        waitUntil(() -> !loading.isShowing());
        // The failed fetch leaves the first-run flag set and the grid empty.
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).isFirstTimeGifs());
        assertEquals(0, ((RecyclerView) grid.findViewById(R.id.recycler_view)).getChildCount());
    }
}
