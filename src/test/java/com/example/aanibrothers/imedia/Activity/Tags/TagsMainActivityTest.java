/*
 * Tests the hashtags screen over the tag index. `open` builds the screen, picks up the loading
 * dialog it shows, and waits for that dialog to close once the background fetch ends. The tests
 * then read the recycler's header and subtitle texts, toggle and copy a subcategory's tags, and
 * rerun the fetch from the menu. `answer` and a dead endpoint replace the normal bucket to test an
 * empty index and a failed fetch.
 */
package com.example.aanibrothers.imedia.Activity.Tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.TextScreenTest;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


/** Hashtags (jobs 46-47) over the sample bucket's quotes/tags_index.json. */
public class TagsMainActivityTest extends TextScreenTest {
    /**
     * Set by `open`. The tests read these only after it returns.
     */
    TagsMainActivity screen;
    RecyclerView list;

    void open() throws InterruptedException {
        screen = Robolectric.buildActivity(TagsMainActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // The latest dialog right after setup is the loading dialog. Its closing marks the end of
        // the fetch, whether it succeeded or failed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomProgressDialog);
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void firstRunListsCategoriesWithSubcategoriesThatOpenAndCopyTheirTags() throws Exception {
        open();
        // The first-run flag is cleared only after a successful fetch. The failed-fetch test
        // checks that it stays set.
        assertFalse(new PrefManager(screen).isFirstTimeTags());
        // Six rows: a header row carries only `header_`, and each subcategory row carries only
        // `subtitle`. So Travel has three subcategory rows and Food one, and Beach is at position
        // 1.
        assertEquals(Arrays.asList("Travel", null, null, null, "Food", null), texts(list, R.id.header_));
        assertEquals(Arrays.asList(null, "Beach", "Beach", "Mountains", null, "Desserts"), texts(list, R.id.subtitle));
        View beach = list.getChildAt(1), tags = beach.findViewById(R.id.tags_item_header);
        assertEquals(View.GONE, tags.getVisibility());
        // Tapping the subcategory title opens its tags, and a second tap closes them again.
        beach.findViewById(R.id.sub_title_item).performClick();
        assertEquals(View.VISIBLE, tags.getVisibility());
        beach.findViewById(R.id.copy_hash_tags).performClick();
        assertEquals("#beach #sea #sand #sun", copied("Tags Copied. Paste it where you like."));
        beach.findViewById(R.id.sub_title_item).performClick();
        assertEquals(View.GONE, tags.getVisibility());
    }

    @Test
    public void updateFetchesAgainWithoutDoublingAndHomeAndBackLeave() throws Exception {
        open();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_update));
        Dialog updating = ShadowDialog.getLatestDialog();
        waitUntil(() -> !updating.isShowing());
        // A second fetch still gives six rows and one item decoration, so neither the rows nor the
        // divider are added twice.
        assertEquals(6, texts(list, R.id.header_).size());
        assertEquals(1, list.getItemDecorationCount());

        // The Home menu item starts Home and leaves this screen open. Navigating up starts Home as
        // well and finishes this screen.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_home));
        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertFalse(screen.isFinishing());
        screen.onSupportNavigateUp();
        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyIndexClosesTheDialogOnAnEmptyList() throws Exception {
        // `answer` points the S3 endpoint at a server that returns an empty array. No adapter is
        // set in that case.
        answer("[]");
        open();
        assertEquals(null, list.getAdapter());
    }

    @Test
    public void aFailedFetchClosesTheDialogAndStaysOnTheFirstRun() throws Exception {
        // Nothing answers on port 1, so the fetch fails, and the dialog must still close.
        System.setProperty("s3.endpoint", "http://127.0.0.1:1"); // nothing listens there
        open();
        assertTrue(new PrefManager(screen).isFirstTimeTags());
        assertEquals(null, list.getAdapter());
    }
}
