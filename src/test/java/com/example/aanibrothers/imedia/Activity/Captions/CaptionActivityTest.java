/*
 * Robolectric tests of the caption screen, built on TextScreenTest's helpers such as texts, touch,
 * started, copied, answer, parceled, forget and waitUntil. open builds CaptionActivity, checks
 * that the latest dialog is a CustomProgressDialog, and waits until that dialog is no longer
 * showing. list idles the main looper before returning the recycler, so queued updates are applied
 * before rows are read. The tests cover listing and opening captions and categories, search,
 * leaving the screen, rebuilding from saved state with a background update, and an index without
 * captions.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.TextScreenTest;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


/** Captions (C1-C7, C9, C10) over the "Caption" part of quotes/quotes_index.json. */
public class CaptionActivityTest extends TextScreenTest {
    /**
     * Kept so tests can save state and drive the lifecycle of the same screen.
     */
    ActivityController<CaptionActivity> controller;
    CaptionActivity screen;

    void open() throws InterruptedException {
        controller = Robolectric.buildActivity(CaptionActivity.class).setup();
        screen = controller.get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be the latest dialog right after setup, which is checked before
        // waiting for it to close.
        assertTrue(loading instanceof CustomProgressDialog);
        waitUntil(() -> !loading.isShowing());
    }

    RecyclerView list() {
        // Runs the tasks queued on the main looper before the recycler is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void firstRunListsCaptionsAndCategoriesAndOpensThem() throws Exception {
        open();
        assertEquals("All", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        // Compared as a set, so display order is not asserted; captions.get(2) below is whatever
        // the third row shows.
        List<String> captions = texts(list(), R.id.cat_item);
        assertEquals(new HashSet<>(Arrays.asList("Love is all you need.", "You are my sunshine.",
                "दोस्ती सबसे प्यारा रिश्ता है।", "यार है तो सब है।")), new HashSet<>(captions));
        // The viewer's caption extra is checked against the text of this same third row.
        touch(list(), 2, false);
        Intent viewer = started(screen);
        assertEquals(ViewCaptionActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("All", viewer.getStringExtra("catName"));
        assertEquals(captions.get(2), viewer.getStringExtra("caption"));
        // The viewer is built from the exact intent the screen started, so it copies what that
        // intent carried.
        ViewCaptionActivity pager = Robolectric.buildActivity(ViewCaptionActivity.class, viewer).setup().get();
        pager.findViewById(R.id.copy).performClick();
        assertEquals(captions.get(2), copied("Caption Copied. Paste it where you like."));

        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        List<String> categories = texts(list(), R.id.cat_item);
        assertEquals(new HashSet<>(Arrays.asList("Love", "Friendship")), new HashSet<>(categories));
        touch(list(), 0, false);
        Intent category = started(screen);
        assertEquals(CaptionListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(categories.get(0), category.getStringExtra("catName"));
    }

    @Test
    public void searchMatchesTextOrCategoryAndHomeAndBackLeave() throws Exception {
        open();
        // Search is opened through the toolbar menu, as a user would open it.
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0));
        ViewGroup search = screen.findViewById(R.id.search_view);
        // "Love is all you need." matches on its text and on its category, and shows once
        ((EditText) search.getChildAt(0)).setText("love");
        // Compared as a list, so order matters here. "You are my sunshine." has no "love" in its
        // text and matches only through its category.
        assertEquals(Arrays.asList("Love is all you need.", "You are my sunshine."), texts(list(), R.id.cat_item));
        ((EditText) search.getChildAt(0)).setText("friend");
        // The Hindi captions hold no "friend" and match only through the Friendship category.
        assertEquals(new HashSet<>(Arrays.asList("दोस्ती सबसे प्यारा रिश्ता है।", "यार है तो सब है।")),
                new HashSet<>(texts(list(), R.id.cat_item)));
        // The first back press closes the search and brings back all four captions instead of
        // leaving the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(4, list().getAdapter().getItemCount());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_home));
        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        // Home starts HomeActivity but leaves this screen open; the back press below starts it too
        // and finishes this screen.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenBackAfterTheProcessDiedKeepsItsListAndAnUpdateFinishedInTheBackgroundShows() throws Exception {
        open();
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_category);
        list();
        Bundle state = new Bundle();
        // The saved state is parceled, and the named CaptionsFragment fields are forgotten, so the
        // rebuilt screen must restore its category list from the bundle alone.
        controller.saveInstanceState(state);
        state = parceled(state);
        forget(CaptionsFragment.class, "mTitle", "mActivity", "mCaptionList", "mCategory");
        controller = Robolectric.buildActivity(CaptionActivity.class).setup(state);
        screen = controller.get();
        assertEquals(new HashSet<>(Arrays.asList("Love", "Friendship")), new HashSet<>(texts(list(), R.id.cat_item)));

        // The next index answer holds one caption, "Tomorrow is new.", in a Hope category.
        answer("[{\"type\":\"Caption\",\"name\":[{\"lang\":\"English\",\"category\":\"Hope\","
                + "\"captions\":[{\"status\":\"Tomorrow is new.\"}]}]}]");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_update));
        Dialog updating = ShadowDialog.getLatestDialog();
        // The screen is paused, saved and stopped while the update runs; the new caption must
        // still show after start and resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitUntil(() -> !updating.isShowing());
        controller.start().resume();
        assertTrue(texts(list(), R.id.cat_item).contains("Tomorrow is new."));
    }

    @Test
    public void anIndexWithoutCaptionsShowsAnEmptyList() throws Exception {
        // The index has only a non-Caption type, so there are no captions to list.
        answer("[{\"type\":\"English Quotes\",\"name\":[]}]");
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyList).getVisibility());
        assertEquals("List is empty", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
