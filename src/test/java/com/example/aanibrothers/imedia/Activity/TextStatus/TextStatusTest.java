/*
 * Tests the text-status screens with the quote index from the sample bucket: the main screen with
 * its All and Categories tabs, a single category's list, and the pager that shows one status at a
 * time. `open` starts the main screen and waits for its loading dialog to close, by which time the
 * index is stored in the database. Other helpers switch tabs, pick a language from the bottom
 * sheet, and read the list after the main looper has run. The tests go through filtering, search,
 * copying, sharing, and restoring after the process is killed, where the saved state is parceled
 * and static fragment fields are set to null.
 */
package com.example.aanibrothers.imedia.Activity.TextStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.TextScreenTest;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


/** Text status (T1-T11) over the sample bucket's quotes/quotes_index.json. */
public class TextStatusTest extends TextScreenTest {
    /**
     * The three statuses in the sample index. The test compares them as sets, since only their
     * membership is checked, not their order.
     */
    static final List<String> STATUSES = Arrays.asList("Dream big, start small.", "Keep going.", "ज़िंदगी एक सफ़र है।");
    static final String HINDI = "ज़िंदगी एक सफ़र है।";

    /**
     * Kept so that later lifecycle steps and saved-state calls act on the screen that `open`
     * built.
     */
    ActivityController<TextStatusActivity> controller;
    TextStatusActivity screen;
    Dialog loading;

    /** Opens Status as Home does and waits for the first-run download to be stored and shown. */
    void open() throws InterruptedException {
        controller = Robolectric.buildActivity(TextStatusActivity.class).setup();
        screen = controller.get();
        // The dialog shown at setup is captured right away so the wait below can watch that exact
        // dialog close.
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof CustomProgressDialog);
        waitUntil(() -> !loading.isShowing());
    }

    /**
     * Runs the main looper first, so list changes posted by a tab switch, filter or fetch are in
     * place. This returns null when the layout no longer has a recycler view.
     */
    RecyclerView list() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recycler_view);
    }

    void tab(int id) {
        ((BottomNavigationView) screen.findViewById(R.id.navigation)).setSelectedItemId(id);
        list();
    }

    /**
     * Menu, then the sheet's row at `position`. Picking a row has to close the sheet.
     */
    void pickLanguage(int position) {
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_change_languages));
        Dialog sheet = ShadowDialog.getLatestDialog();
        touch(sheet.findViewById(R.id.recycler_view_languages), position, false);
        assertFalse(sheet.isShowing());
    }

    String title() {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void firstRunStoresTheIndexListsStatusesAndCategoriesAndUpdateKeepsThem() throws Exception {
        open();
        assertFalse(new PrefManager(screen).isFirstTimeQuotes());
        // The index is stored as one database row per status, three in all.
        assertEquals(3, SQLite.select().from(QuotesDBModel.class).queryList().size());
        assertEquals("All", title());
        assertEquals(new HashSet<>(STATUSES), new HashSet<>(texts(list(), R.id.cat_item)));

        tab(R.id.navigation_category);
        assertEquals("Categories", title());
        List<String> categories = texts(list(), R.id.cat_item);
        assertEquals(new HashSet<>(Arrays.asList("Motivation", "Life")), new HashSet<>(categories));
        // The `catName` extra must match the text of the tapped row, whatever order the categories
        // appear in.
        touch(list(), 1, false);
        Intent category = started(screen);
        assertEquals(StatusListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(categories.get(1), category.getStringExtra("catName"));

        // Updating replaces the stored index instead of adding to it, so the list still has three
        // rows.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_update));
        Dialog updating = ShadowDialog.getLatestDialog();
        waitUntil(() -> !updating.isShowing());
        assertEquals(3, texts(list(), R.id.cat_item).size());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_home));
        Intent home = started(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP while this screen stays open.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void languagePickFiltersAndTheTapsActOnWhatIsShown() throws Exception {
        open();
        pickLanguage(2); // Hindi
        assertEquals(Arrays.asList(HINDI), texts(list(), R.id.cat_item));
        // A long press copies, which leaves a clip, a 25 ms vibration and a toast. A plain tap
        // opens the viewer at the filtered row, still within the All category.
        touch(list(), 0, true);
        assertEquals(HINDI, copied("Caption Copied. Paste it where you like."));
        touch(list(), 0, false);
        Intent viewer = started(screen);
        assertEquals("All", viewer.getStringExtra("catName"));
        assertEquals(HINDI, viewer.getStringExtra("caption"));
        // Position 3 is English, which shows the two English statuses.
        pickLanguage(3); // English
        assertEquals(2, texts(list(), R.id.cat_item).size());

        tab(R.id.navigation_category);
        // The language filter also applies to the Categories tab, where Hindi leaves only Life.
        pickLanguage(2);
        assertEquals(Arrays.asList("Life"), texts(list(), R.id.cat_item));
        touch(list(), 0, false);
        assertEquals("Life", started(screen).getStringExtra("catName"));
        tab(R.id.navigation_all);
        // After switching to All and back, the Categories tab shows both categories again, so the
        // filter did not carry over.
        tab(R.id.navigation_category);
        assertEquals(2, texts(list(), R.id.cat_item).size());

        // the pager, opened from the "All" list at the tapped status, with its category shown
        ViewStatusActivity pager = Robolectric.buildActivity(ViewStatusActivity.class, viewer).setup().get();
        pager.findViewById(R.id.copy).performClick();
        assertEquals(HINDI, copied("Caption Copied. Paste it where you like."));
        ViewGroup pages = pager.findViewById(R.id.pager);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            shown.add(((TextView) pages.getChildAt(i).findViewById(R.id.catName)).getText().toString());
        }
        // The Hindi status belongs to Life, and its page shows that category's name.
        assertTrue(shown.contains("Life"));
    }

    @Test
    public void searchFiltersAsTypedAndBackClosesItBeforeGoingHome() throws Exception {
        open();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        ViewGroup search = screen.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());
        EditText query = (EditText) search.getChildAt(0);
        // The text is matched against statuses without regard to case, so "KEEP" finds "Keep
        // going.".
        query.setText("KEEP");
        assertEquals(Arrays.asList("Keep going."), texts(list(), R.id.cat_item));
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.getVisibility());

        // With a filter set, the first back press clears it and the screen stays open. The full
        // list of three comes back.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(3, texts(list(), R.id.cat_item).size());
        screen.onSupportNavigateUp();
        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void categoryListOpensThePagerAtTheStatusCopiesAndGoesHome() {
        // No fetch runs here. Two Motivation rows are stored directly, so the category list has
        // exactly these two, in this order.
        for (String status : Arrays.asList("Dream big, start small.", "Keep going.")) {
            QuotesDBModel quote = new QuotesDBModel();
            quote.setCat("Motivation");
            quote.setLang("English");
            quote.setStatus(status);
            quote.save();
        }
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class,
                new Intent().putExtra("catName", "Motivation").putExtra("position", 0)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Dream big, start small.", "Keep going."), texts(rows, R.id.cat_item));
        touch(rows, 0, true);
        assertEquals("Dream big, start small.", copied("Caption Copied. Paste it where you like."));
        touch(rows, 1, false);
        Intent viewer = started(list);
        assertEquals(ViewStatusActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Motivation", viewer.getStringExtra("catName"));

        ViewStatusActivity pager = Robolectric.buildActivity(ViewStatusActivity.class, viewer).setup().get();
        // The pager opens at the tapped row, index 1.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
        // Going back one page puts the first status on screen, so that is the text shared.
        pager.findViewById(R.id.prev).performClick();
        // The share button looks for an installed launcher activity, so the app is installed
        // before the click.
        install("com.bsb.hike");
        pager.findViewById(R.id.hike_share).performClick();
        Intent share = started(pager);
        assertEquals("com.bsb.hike", share.getPackage());
        assertEquals("Dream big, start small.", share.getStringExtra(Intent.EXTRA_TEXT));
        pager.onBackPressed();
        assertTrue(pager.isFinishing());

        list.onBackPressed();
        // Back on the category list starts Home and finishes the list.
        assertEquals(HomeActivity.class.getName(), started(list).getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aScreenBackAfterTheProcessDiedKeepsItsListAndAnUpdateFinishedInTheBackgroundShows() throws Exception {
        open();
        tab(R.id.navigation_category);
        Bundle state = new Bundle();
        // The state is saved on the Categories tab and passed through a Parcel. The fragment's
        // static fields are cleared, as in a new process. The restored screen has to rebuild its
        // list from the saved state alone.
        controller.saveInstanceState(state);
        state = parceled(state);
        forget(TextStatusFragment.class, "mTitle", "mActivity", "mStatusList", "mCategory");
        controller = Robolectric.buildActivity(TextStatusActivity.class).setup(state);
        screen = controller.get();
        assertEquals(new HashSet<>(Arrays.asList("Motivation", "Life")), new HashSet<>(texts(list(), R.id.cat_item)));

        answer("[{\"type\":\"English Quotes\",\"name\":[{\"lang\":\"English\",\"category\":\"Hope\","
                + "\"captions\":[{\"status\":\"Tomorrow is new.\"}]}]}]");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_update));
        Dialog updating = ShadowDialog.getLatestDialog();
        // The screen is paused, saved and stopped while the update is still running. The result
        // arrives in the background and must show once the screen is started and resumed again.
        controller.pause().saveInstanceState(new Bundle()).stop();
        waitUntil(() -> !updating.isShowing());
        controller.start().resume();
        assertTrue(texts(list(), R.id.cat_item).contains("Tomorrow is new."));
    }

    @Test
    public void pagesComeBackAfterTheProcessDiedAndAnEmptyCategoryCopiesNothing() throws Exception {
        open();
        // Checks both pager types: the All pager and a single category's pager. Each is restored
        // from parceled state with its static `mActivity` cleared, and must still copy the caption
        // it was opened on.
        for (String catName : Arrays.asList("All", "Motivation")) {
            Intent intent = new Intent().putExtra("catName", catName).putExtra("caption", "Keep going.");
            Bundle state = new Bundle();
            Robolectric.buildActivity(ViewStatusActivity.class, intent).setup().saveInstanceState(state);
            ViewAllStatusFragment.mActivity = null;
            ViewStatusFragment.mActivity = null;
            ViewStatusActivity pager = Robolectric.buildActivity(ViewStatusActivity.class, intent).setup(parceled(state)).get();
            pager.findViewById(R.id.copy).performClick();
            assertEquals("Keep going.", copied("Caption Copied. Paste it where you like."));
        }

        int toasts = ShadowToast.shownToastCount();
        // Hope has no stored statuses, and its caption is empty, so pressing copy must show no
        // toast.
        Robolectric.buildActivity(ViewStatusActivity.class, new Intent().putExtra("catName", "Hope").putExtra("caption", ""))
                .setup().get().findViewById(R.id.copy).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anEmptyIndexShowsAnEmptyList() throws Exception {
        answer("[]");
        open();
        // An empty index still closes the dialog. The empty view is shown with its message, and
        // there is no recycler to find.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyList).getVisibility());
        assertEquals("List is empty", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertNull(list());
    }

    @Test
    public void aFailedFetchClosesTheDialogAndStaysOnTheFirstRun() throws Exception {
        System.setProperty("s3.endpoint", "http://127.0.0.1:1"); // nothing listens there
        open();
        // With the fetch failed, the first-run flag stays set, so the next open fetches again. No
        // list is shown.
        assertTrue(new PrefManager(screen).isFirstTimeQuotes());
        assertNull(list());
    }
}
