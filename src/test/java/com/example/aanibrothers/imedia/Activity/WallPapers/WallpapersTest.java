/*
 * Robolectric tests for the wallpaper screens: the main activity with its All and Categories tabs,
 * the per-category list, and the paged viewer. The suite extends MediaTestBase, naming the
 * wallpaper index that the first run fetches. Tests either let that fetch fill the DBFlow table or
 * call seed(), which writes the rows and clears the first-run flag so that each screen reads the
 * table directly. Gestures are synthesised as MotionEvents dispatched to the view. Other tests use
 * the inherited menu, tap and next helpers to check downloads, favourites, sharing, state restore,
 * and home, update, up and back navigation.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

import static com.example.aanibrothers.imedia.Activity.Photos.PhotosTest.forgetActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.MediaTestBase;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.TouchImageView;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest extends MediaTestBase {

    @Override
    protected String indexKey() {
        return "wallpapers/index_wallpaper.json";
    }

    @Override
    protected String prefix() {
        return "";
    }

    /** What a first run stores: Nature n1..n7, City c1, and the first-run flag cleared. */
    private void seed() {
        // Names starting with "n" go to Nature, so seven Nature rows and one City row; for "n3"
        // the thumb is base/img/n3_t.png and the original is base/img/n3.png.
        for (String n : new String[]{"n1", "n2", "n3", "n4", "n5", "n6", "n7", "c1"}) {
            WallpapersDBModel m = new WallpapersDBModel();
            m.setCatName(n.startsWith("n") ? "Nature" : "City");
            m.setCatThumb(base + "/img/" + m.getCatName() + ".png");
            m.setWallpaperName(n + ".png");
            m.setWallpaperThumb(base + "/img/" + n + "_t.png");
            m.setWallpaperOriginal(base + "/img/" + n + ".png");
            m.save();
        }
        new PrefManager(RuntimeEnvironment.application).setFirstTimeWallpapers(false);
    }

    /**
     * Waits until the grid's item count reaches the expected value; with eight stored rows, the
     * All grid counts 9.
     */
    private WallpapersMainActivity main(int expected) throws Exception {
        WallpapersMainActivity a = Robolectric.buildActivity(WallpapersMainActivity.class).setup().get();
        idleUntil("grid", () -> count(a) == expected);
        return a;
    }

    private WallpapersListActivity category(String name) {
        return Robolectric.buildActivity(WallpapersListActivity.class, new Intent().putExtra("catName", name)).setup().get();
    }

    private ViewWallpapersActivity viewer(String catName, String name) {
        return Robolectric.buildActivity(ViewWallpapersActivity.class, viewerIntent(catName, name)).setup().get();
    }

    private static Intent viewerIntent(String catName, String name) {
        // The same category goes in both catName and realCat, and "photoCat" is the value passed
        // as the "from" extra.
        return new Intent().putExtra("from", "photoCat").putExtra("catName", catName).putExtra("photoName", name).putExtra("realCat", catName);
    }

    /**
     * Opens the more menu and returns the sheet it shows, which is the latest dialog.
     */
    private static Dialog sheet(ViewWallpapersActivity v) {
        shadowOf(v).clickMenuItem(R.id.action_more);
        return ShadowDialog.getLatestDialog();
    }

    /** The view of the page on screen (the only one whose menu shows). */
    private static View page(ViewWallpapersActivity v) {
        // The pager keeps neighbouring page fragments alive, and only the page on screen has its
        // menu visible, so that flag selects it.
        for (Fragment f : v.getSupportFragmentManager().getFragments()) {
            if (f.isMenuVisible()) return f.getView();
        }
        return null;
    }

    @Test
    public void firstRunFetchesTheIndexStoresItAndShowsTheAllGrid() throws Exception {
        WallpapersMainActivity a = main(9);
        assertEquals(8, SQLite.select().from(WallpapersDBModel.class).queryList().size());
        assertFalse(new PrefManager(a).isFirstTimeWallpapers());
        assertEquals("All", a.getSupportActionBar().getTitle());
        assertTrue(paths.stream().anyMatch(p -> p.contains("/wallpapers/index_wallpaper.json?")));
    }

    @Test
    public void aFailedFetchOnlyClosesTheDialog() throws Exception {
        // With the index unavailable, the loading dialog closes without storing anything.
        indexUp = false;
        WallpapersMainActivity a = Robolectric.buildActivity(WallpapersMainActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil("dialog closed", () -> !loading.isShowing());
        // A count of -1 means no grid was built, and the first-run flag stays set.
        assertEquals(-1, count(a));
        assertTrue(new PrefManager(a).isFirstTimeWallpapers());
    }

    @Test
    public void anEmptyTableShowsTheEmptyMessage() {
        // Clearing the flag with no rows skips the fetch, leaving an empty table behind the
        // fragment.
        new PrefManager(RuntimeEnvironment.application).setFirstTimeWallpapers(false);
        WallpapersMainActivity a = Robolectric.buildActivity(WallpapersMainActivity.class).setup().get();
        idle();
        View frame = a.findViewById(R.id.fragment_frame);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.emptyList).getVisibility());
        assertEquals("List is empty", ((TextView) frame.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theCategoriesTabListsCategoriesAndATapOpensOne() throws Exception {
        seed();
        WallpapersMainActivity a = main(9);
        a.findViewById(R.id.navigation_category).performClick();
        // Two items, one per category; item 0 is Nature.
        idleUntil("categories", () -> count(a) == 2);
        tap(list(a), 0);
        assertEquals("Nature", next(a, WallpapersListActivity.class).getStringExtra("catName"));
    }

    @Test
    public void aTabFragmentShowsItsOwnListWhenTheOtherWasMadeAfterIt() throws Exception {
        seed();
        WallpapersMainActivity a = main(9);
        // Creating a Categories fragment after the All fragment must not change what the All
        // fragment shows once it is attached.
        WallpapersFragment all = WallpapersFragment.newInstance(a, "All");
        WallpapersFragment.newInstance(a, "Categories");
        a.getFragmentManager().beginTransaction().replace(R.id.fragment_frame, all).commitNow();
        assertEquals(9, count(a));
    }

    @Test
    public void aWallpaperInTheAllGridOpensThePagerAtThatWallpaper() throws Exception {
        seed();
        WallpapersMainActivity a = main(9);
        tap(list(a), 3);
        Intent i = next(a, ViewWallpapersActivity.class);
        // The grid draws from the shuffled static list, so item 3 maps to pager page 3, and the
        // title counts from one ("Wallpaper 4").
        WallpapersDBModel shown = WallpapersFragment.suffledList.get(3);
        assertEquals("All", i.getStringExtra("catName"));
        assertEquals(shown.getCatName(), i.getStringExtra("realCat"));
        ViewWallpapersActivity v = Robolectric.buildActivity(ViewWallpapersActivity.class, i).setup().get();
        assertEquals(3, ((ViewPager) v.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Wallpaper 4", v.getToolbar().getTitle());
    }

    @Test
    public void aCategoryGridOpensThePagerOverThatCategory() throws Exception {
        seed();
        WallpapersListActivity l = category("Nature");
        // Seven Nature rows give a count of 8, and list item 7 is n7.png, which opens the
        // seven-page pager at zero-based page 6.
        assertEquals(8, count(l));
        tap(list(l), 7);
        Intent i = next(l, ViewWallpapersActivity.class);
        assertEquals("Nature", i.getStringExtra("catName"));
        assertEquals("n7.png", i.getStringExtra("photoName"));
        ViewPager pager = Robolectric.buildActivity(ViewWallpapersActivity.class, i).setup().get().findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void anEmptyCategorySaysSo() {
        // Space has no rows, so the list shows its empty view.
        WallpapersListActivity l = category("Space");
        assertEquals(View.VISIBLE, l.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void pinchingZoomsTheWallpaper() throws Exception {
        seed();
        ViewWallpapersActivity v = viewer("Nature", "n2.png");
        TouchImageView image = page(v).findViewById(R.id.image_preview);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The two fingers start 180 px apart and end 300 px apart, a ratio of 300/180 ≈ 1.67, and
        // the zoom must pass 1.2.
        pinch(image, 180, 300);
        assertTrue(image.getCurrentZoom() > 1.2f);
    }

    @Test
    public void downloadFavouriteAndShareOfAWallpaper() throws Exception {
        seed();
        ViewWallpapersActivity v = viewer("City", "c1.png");
        shadowOf(v).clickMenuItem(R.id.action_download);
        File file = new File(Environment.getExternalStorageDirectory(), "iMedia/wallpaper/c1.jpg");
        // The download is saved as c1.jpg under iMedia/wallpaper; the wait ends when the file
        // reaches 2048 bytes and the page's download header has hidden.
        idleUntil("download", () -> file.length() == 2048 && page(v).findViewById(R.id.download_header).getVisibility() == View.GONE);
        shadowOf(v).clickMenuItem(R.id.action_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.favorite).performClick();
        List<FavoriteModel> rows = SQLite.select().from(FavoriteModel.class).queryList();
        assertEquals("c1.png", rows.get(0).getTitle());
        // The favourite row takes the wallpaper's file name as its title, with type "wallpaper".
        assertEquals("wallpaper", rows.get(0).type);
        // With checkActivities on, starting an intent that no installed activity resolves fails,
        // so the app-specific share button falls back to its not-installed toast.
        shadowOf(RuntimeEnvironment.application).checkActivities(true);
        sheet.findViewById(R.id.instagram).performClick();
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageFavouritesUnderItsOwnCategoryWithAnotherViewerOpenAndAfterARestore() throws Exception {
        seed();
        ActivityController<ViewWallpapersActivity> c = Robolectric.buildActivity(ViewWallpapersActivity.class, viewerIntent("Nature", "n3.png")).setup();
        // A second viewer opened later for City must not change the category under which the first
        // viewer's page is favourited.
        viewer("City", "c1.png");
        sheet(c.get()).findViewById(R.id.favorite).performClick();
        assertEquals("Nature", SQLite.select().from(FavoriteModel.class).querySingle().getCategory());
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        forgetActivities(ViewWallpapersFragment.class);
        // The restored viewer's favourite button removes the same row, which leaves the table
        // empty.
        ViewWallpapersActivity restored = Robolectric.buildActivity(ViewWallpapersActivity.class, viewerIntent("Nature", "n3.png")).setup(saved).get();
        sheet(restored).findViewById(R.id.favorite).performClick();
        assertEquals(0, SQLite.select().from(FavoriteModel.class).queryList().size());
    }

    @Test
    public void homeUpdateBackAndUpOnEachScreen() throws Exception {
        // The first-run fetch gives 9 items; once updated is set, the update menu item refetches
        // and the grid grows to 10.
        WallpapersMainActivity a = main(9);
        shadowOf(a).clickMenuItem(R.id.action_home);
        next(a, HomeActivity.class);
        updated = true;
        shadowOf(a).clickMenuItem(R.id.action_update);
        idleUntil("updated grid", () -> count(a) == 10);
        // Navigating up starts HomeActivity and finishes the main screen.
        a.onSupportNavigateUp();
        idle();
        next(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        WallpapersListActivity l = category("City");
        shadowOf(l).clickMenuItem(R.id.action_home);
        idle();
        next(l, HomeActivity.class);
        // Back finishes the list screen after its home item has started HomeActivity.
        l.onBackPressed();
        idle();
        assertTrue(l.isFinishing());
    }

    /** Two fingers on the view's centre line moving apart from one span to another. */
    private static void pinch(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(v, t, t, MotionEvent.ACTION_DOWN, from, 1);
        touch(v, t, t, MotionEvent.ACTION_POINTER_DOWN | second, from, 2);
        // Ten moves, 20 ms apart, step the span evenly; at k = 5 it is 180 + 120 × 5 / 10 = 240.
        for (int k = 1; k <= 10; k++) touch(v, t, t + k * 20, MotionEvent.ACTION_MOVE, from + (to - from) * k / 10, 2);
        touch(v, t, t + 220, MotionEvent.ACTION_POINTER_UP | second, to, 2);
        touch(v, t, t + 240, MotionEvent.ACTION_UP, to, 1);
    }

    /**
     * Builds one event with one or two fingers placed symmetrically on the view's horizontal
     * centre line; every event in a gesture shares the same down time.
     */
    private static void touch(View v, long down, long t, int action, float span, int fingers) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits span/2 left of centre and finger 1 span/2 right, so they are span
            // apart; for a 400 px wide view and span 180, x is 110 and 290.
            c[i].x = v.getWidth() / 2f + (i == 0 ? -span : span) / 2;
            c[i].y = v.getHeight() / 2f;
            c[i].pressure = 1;
            c[i].size = 1;
        }
        // The zero and one arguments are meta state, button state, x and y precision, device id
        // and edge flags, with the touchscreen source, and the event goes straight to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(down, t, action, fingers, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
