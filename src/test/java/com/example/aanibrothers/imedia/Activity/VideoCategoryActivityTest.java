/*
 * Robolectric tests for the video category screen, each building VideoCategoryActivity through its
 * whole lifecycle and checking the category RecyclerView, the VideosDBModel rows stored through
 * DBFlow, the preferences it writes and the intents it starts. Tests drive it through the update
 * and filter menu items, the sheets those items open, and the retry dialog. Some tests replace the
 * inherited bucket server with one serving an empty temporary directory, so that the index fetch
 * fails. Rows seeded with the inherited video and sampleVideos helpers must be saved before setup,
 * because the grid shows them straight after setup without any wait.
 */
package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.R;
import com.pritelor.preferencemanager.PreferenceManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import s3local.S3Server;

public class VideoCategoryActivityTest extends ScreenTest {

    /**
     * Sorts the given list in place and returns that same list, so assertions on category names do
     * not depend on the order of the tiles.
     */
    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    @Test
    public void firstRunFetchesTheIndexShowsOneTilePerCategoryAndOpensOne() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so the first-run
        // index fetch has begun by the time it returns.
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The fetch completes asynchronously, so the test waits for an adapter and two tiles; the
        // stub index holds four rows spread over two categories.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        assertEquals(Arrays.asList("Love", "Whatsapp Video 1"), sorted(shown(grid, R.id.cat_name)));
        assertEquals(4, SQLite.select().from(VideosDBModel.class).queryList().size());
        // A successful fetch clears the first-time flag, and that flag is what decides whether a
        // later launch fetches again.
        assertFalse(new PrefManager(screen).isFirstTimeVideo());
        tap(grid, 1);
        // The tapped tile's own displayed name is passed as the "category" extra of the started
        // screen.
        assertEquals(shown(grid, R.id.cat_name).get(1), next(screen).getStringExtra("category"));
    }

    @Test
    public void updateFetchesTheIndexAgain() throws Exception {
        // With only this Love row stored, the grid shows a single tile immediately after setup.
        video("Love", "Together.mp4", "v3.mp4", "English", "720p");
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(Collections.singletonList("Love"), shown(grid, R.id.cat_name));

        shadowOf(screen).clickMenuItem(R.id.action_update);
        waitUntil(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("Love", "Whatsapp Video 1"), sorted(shown(grid, R.id.cat_name)));
        // Four rows rather than five shows that an update replaces the table with the index
        // contents, and the seeded Together.mp4 row is not kept.
        assertEquals(4, SQLite.select().from(VideosDBModel.class).queryList().size());
        tap(grid, 0);
        next(screen);
        // The intent taken by next is the only one queued, so a tap starts exactly one screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theResolutionAndLanguageSheetsFilterTheGrid() throws Exception {
        // sampleVideos plus one Bhojpuri 1080p row produce three categories.
        sampleVideos();
        video("Bhojpuri songs", "Gaana.mp4", "v5.mp4", "Bhojpuri", "1080p");
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        assertEquals(3, shown(grid, R.id.cat_name).size());

        shadowOf(screen).clickMenuItem(R.id.action_change_languages);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView resolutions = sheet.findViewById(R.id.recycler_view);
        // Both sheets list plain string order, so "1080p" comes before "480p" ('1' < '4'), and
        // "All" falls wherever it sorts.
        assertEquals(Arrays.asList("1080p", "480p", "720p", "All"), shown(resolutions, R.id.title_resolution));
        tap(resolutions, 0);
        assertFalse(sheet.isShowing());
        assertEquals("1080p", PreferenceManager.getInstance().getString("resolution"));
        // Only the Bhojpuri row is 1080p, so after this choice the grid keeps just that category.
        assertEquals(Collections.singletonList("Bhojpuri songs"), shown(grid, R.id.cat_name));

        shadowOf(screen).clickMenuItem(R.id.action_change_languages);
        // The byLang button in the sheet switches it to the language list.
        ShadowDialog.getLatestDialog().findViewById(R.id.byLang).performClick();
        sheet = ShadowDialog.getLatestDialog();
        RecyclerView languages = sheet.findViewById(R.id.recycler_view_languages);
        assertEquals(Arrays.asList("All", "Bhojpuri", "English", "Hindi"), shown(languages, R.id.language));
        tap(languages, 2);
        assertEquals("English", PreferenceManager.getInstance().getString("language"));
        // Compared as sets, because the order of the filtered tiles is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("Love", "Whatsapp Video 1")), new HashSet<>(shown(grid, R.id.cat_name)));
        tap(grid, 0);
        assertTrue(next(screen).hasExtra("category"));
    }

    @Test
    public void aFailedFetchOffersRetryWhichFetchesAgain() throws Exception {
        // An empty directory has no index object, so the first fetch fails; start(0) binds a free
        // port, and the endpoint property is pointed at the new server.
        File empty = Files.createTempDirectory("bucket").toFile();
        server.stop();
        server = new S3Server(empty).start(0);
        System.setProperty("s3.endpoint", server.url());
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.retry_button) != null);
        Dialog timeOut = ShadowDialog.getLatestDialog();

        // The index is copied in before retry is tapped, so the second fetch succeeds and stores
        // its two Hindi rows.
        new File(empty, "videos").mkdir();
        Files.copy(new File("stubs/bucket/videos/videos_new.json").toPath(), new File(empty, "videos/videos_new.json").toPath());
        timeOut.findViewById(R.id.retry_button).performClick();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals(2, SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.vidLang.eq("Hindi")).queryList().size());
    }

    @Test
    public void eachFilterSheetWorksBeforeAnyGridIsBuilt() throws Exception {
        server.stop();
        server = new S3Server(Files.createTempDirectory("bucket").toFile()).start(0);
        System.setProperty("s3.endpoint", server.url());
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeVideo(false);
        // Both passes run against an empty table: false uses the resolution list, true first
        // switches the sheet to languages.
        for (boolean byLanguage : new boolean[] {false, true}) {
            VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.retry_button) != null);
            // the first-time flag is cleared, so retry only closes the dialog
            ShadowDialog.getLatestDialog().findViewById(R.id.retry_button).performClick();
            shadowOf(screen).clickMenuItem(R.id.action_change_languages);
            if (byLanguage) ShadowDialog.getLatestDialog().findViewById(R.id.byLang).performClick();
            tap(ShadowDialog.getLatestDialog().findViewById(byLanguage ? R.id.recycler_view_languages : R.id.recycler_view), 0);
            // An adapter with zero items shows the grid was built even though the table is empty.
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }
    }

    @Test
    public void backReturnsHomeThroughTheInterstitial() throws Exception {
        sampleVideos();
        VideoCategoryActivity screen = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        // Back starts HomeActivity and finishes this screen.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
