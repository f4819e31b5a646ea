/*
 * Robolectric tests of the photo screens: the PhotoMainActivity grid, the PhotoListActivity
 * category grid and the ViewPhotoActivity pager, all run against MediaTestBase's mock bucket.
 * indexKey tells the base which request path serves the JSON index, and prefix is the string it
 * puts before each category name. Some tests let the main screen fetch the index itself. Others
 * first call seed(), which fills the PhotosDBModel table with the rows a fetch stores. Each test
 * then drives taps, menu items, swipes or broadcasts and checks started intents, table rows,
 * toasts, notifications and the paths the server was asked for. The photo grids show one more row
 * than there are photos, so 8 stored photos give a count of 9.
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.MediaTestBase;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest extends MediaTestBase {

    @Override
    protected String indexKey() {
        // The dispatcher matches this string anywhere in the path, so a presigned query string
        // after it still gets the index; firstRun checks that the "?" is there.
        return "photos/photo_index_new.json";
    }

    @Override
    protected String prefix() {
        // The JSON names the categories "P_Nature" and "P_City", yet firstRun asserts 7 stored
        // rows named "Nature", so stored names carry no prefix.
        return "P_";
    }

    /** The rows a fetch of the index stores: Nature n1..n7, City c1. */
    private void seed() {
        // These eight names match index(false): seven Nature photos n1 to n7 and one City photo
        // c1, with the same URLs the mock server serves.
        for (String n : new String[]{"n1", "n2", "n3", "n4", "n5", "n6", "n7", "c1"}) {
            PhotosDBModel m = new PhotosDBModel();
            m.setCatName(n.startsWith("n") ? "Nature" : "City");
            m.setCatThumb(base + "/img/" + m.getCatName() + ".png");
            m.setPicName(n + ".png");
            m.setPicThumb(base + "/img/" + n + "_t.png");
            m.setPicOriginal(base + "/img/" + n + ".png");
            m.save();
        }
    }

    /**
     * Builds the main screen and idles until the grid's adapter reports expected items; count
     * returns -1 while there is no adapter, so the wait cannot pass early. 8 stored photos plus
     * the extra row at position 6 give 9.
     */
    private PhotoMainActivity main(int expected) throws Exception {
        PhotoMainActivity a = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        idleUntil("grid", () -> count(a) == expected);
        return a;
    }

    private ViewPhotoActivity viewer(String catName, String photoName) {
        return Robolectric.buildActivity(ViewPhotoActivity.class, viewerIntent(catName, photoName)).setup().get();
    }

    /**
     * "from" set to "photoCat" makes the pager page over catName's photos; photoName picks the
     * starting page.
     */
    private static Intent viewerIntent(String catName, String photoName) {
        return new Intent().putExtra("from", "photoCat").putExtra("catName", catName).putExtra("photoName", photoName);
    }

    /** What a new process holds: no activity in the class's static fields. */
    public static void forgetActivities(Class<?> c) throws Exception {
        // Only static fields whose declared type is exactly Activity are set to null. Fields typed
        // as a subclass are left alone, because the comparison is ==, not isAssignableFrom.
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == Activity.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /**
     * Clicking action_more opens the sheet that holds the favourite and share buttons, which is
     * the latest dialog once the click returns.
     */
    private static Dialog sheet(ViewPhotoActivity v) {
        shadowOf(v).clickMenuItem(R.id.action_more);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunFetchesTheIndexStoresItAndShowsTheAllGrid() throws Exception {
        PhotoMainActivity a = main(9);
        List<PhotosDBModel> rows = SQLite.select().from(PhotosDBModel.class).queryList();
        // 8 rows with 7 under "Nature" means the single fetch stored each photo once.
        assertEquals(8, rows.size());
        assertEquals(7, rows.stream().filter(r -> r.getCatName().equals("Nature")).count());
        assertEquals(1, list(a).getAdapter().getItemViewType(6));
        assertEquals("All", a.getSupportActionBar().getTitle());
        // The loading dialog shown during the fetch must be dismissed once the grid fills.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(paths.stream().anyMatch(p -> p.contains("/photos/photo_index_new.json?")));
    }

    @Test
    public void aFailedFetchOffersARetryThatLoads() throws Exception {
        // With indexUp false the server answers "{", which cannot be parsed as the index, so the
        // fetch fails and the retry dialog appears.
        indexUp = false;
        PhotoMainActivity a = Robolectric.buildActivity(PhotoMainActivity.class).setup().get();
        idleUntil("retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // The flag is switched back before the retry click, so the second request gets the full
        // index.
        indexUp = true;
        retry.findViewById(R.id.retry_button).performClick();
        idleUntil("grid", () -> count(a) == 9);
        assertFalse(retry.isShowing());
    }

    @Test
    public void updateFetchesTheIndexAgain() throws Exception {
        PhotoMainActivity a = main(9);
        // updated adds c2 to City, so the refetch stores 9 rows and the grid shows 9 + 1 = 10.
        updated = true;
        shadowOf(a).clickMenuItem(R.id.action_update);
        idleUntil("updated grid", () -> count(a) == 10);
        assertEquals(9, SQLite.select().from(PhotosDBModel.class).queryList().size());
    }

    @Test
    public void theCategoriesTabListsCategoriesAndATapOpensOne() throws Exception {
        seed();
        PhotoMainActivity a = main(9);
        a.findViewById(R.id.navigation_category).performClick();
        // Two category rows, Nature at 0 and City at 1, so the tap at position 1 opens City.
        idleUntil("categories", () -> count(a) == 2);
        assertEquals("Categories", a.getSupportActionBar().getTitle());
        tap(list(a), 1);
        assertEquals("City", next(a, PhotoListActivity.class).getStringExtra("catName"));
    }

    @Test
    public void aTabFragmentShowsItsOwnListWhenTheOtherWasMadeAfterIt() throws Exception {
        seed();
        PhotoMainActivity a = main(9);
        // "Categories" is created after "All", yet "All" still shows its own 9-row grid, so a
        // later instance does not replace an earlier one's list.
        PhotosFragment all = PhotosFragment.newInstance(a, "All");
        PhotosFragment.newInstance(a, "Categories");
        a.getFragmentManager().beginTransaction().replace(R.id.fragment_frame, all).commitNow();
        assertEquals(9, count(a));
    }

    @Test
    public void aPhotoInTheAllGridOpensThePagerAtThatPhoto() throws Exception {
        seed();
        PhotoMainActivity a = main(9);
        // Position 2 comes before the extra row at 6, so it maps straight to photo 2 of the
        // shuffled list.
        tap(list(a), 2);
        Intent i = next(a, ViewPhotoActivity.class);
        assertEquals("All", i.getStringExtra("catName"));
        assertEquals(PhotosFragment.suffledList.get(2).getPicName(), i.getStringExtra("photoName"));
        ViewPhotoActivity v = Robolectric.buildActivity(ViewPhotoActivity.class, i).setup().get();
        ViewPager pager = v.findViewById(R.id.pager);
        // The pager has 8 pages, one per photo, with no extra row. Page 2 is titled "Image 3"
        // because titles count from 1.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Image 3", v.getToolbar().getTitle());
    }

    @Test
    public void aCategoryGridOpensThePagerOverThatCategory() throws Exception {
        seed();
        PhotoListActivity l = Robolectric.buildActivity(PhotoListActivity.class,
                new Intent().putExtra("catName", "Nature").putExtra("position", 0)).setup().get();
        idle();
        assertEquals("Nature", l.getSupportActionBar().getTitle());
        // 7 Nature photos plus one extra row give 8.
        assertEquals(8, count(l));
        tap(list(l), 7);
        Intent i = next(l, ViewPhotoActivity.class);
        assertEquals("Nature", i.getStringExtra("catName"));
        // Tapping position 7 opens n7, the seventh photo; the pager has 7 pages and starts at page
        // 6, so the extra row comes before n7 and shifts it by one (7 - 1 = 6).
        assertEquals("n7.png", i.getStringExtra("photoName"));
        ViewPager pager = Robolectric.buildActivity(ViewPhotoActivity.class, i).setup().get().findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(6, pager.getCurrentItem());
    }

    @Test
    public void anEmptyCategorySaysSo() {
        PhotoListActivity l = Robolectric.buildActivity(PhotoListActivity.class,
                new Intent().putExtra("catName", "Space")).setup().get();
        // "Space" has no rows, so the empty view shows with its "List is empty" title.
        assertEquals(View.VISIBLE, l.findViewById(R.id.emptyList).getVisibility());
        assertEquals("List is empty", ((android.widget.TextView) l.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFavouriteOpensThePagerOverFavouritesAtThatPhoto() {
        for (String n : new String[]{"n5.png", "c1.png"}) {
            FavoriteModel f = new FavoriteModel();
            f.setTitle(n);
            f.setThumb(base + "/img/" + n);
            f.setType("photo");
            f.save();
        }
        // With "from" set to "favorite" the pager pages over favourite rows. c1.png was saved
        // second, so it opens at page 1 of 2.
        ViewPager pager = Robolectric.buildActivity(ViewPhotoActivity.class, new Intent().putExtra("from", "favorite")
                .putExtra("catName", "City").putExtra("photoName", "c1.png")).setup().get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void swipingMovesToTheNextPhoto() {
        seed();
        ViewPhotoActivity v = viewer("Nature", "n1.png");
        ViewPager pager = v.findViewById(R.id.pager);
        // swipeLeft drags from 90% to 10% of the width and then steps the settle animation, moving
        // from page 0 to page 1, titled "Image 2".
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Image 2", v.getToolbar().getTitle());
    }

    @Test
    public void aPageShowsTheThumbnailAndOnRequestTheOriginal() throws Exception {
        seed();
        ViewPhotoActivity v = viewer("Nature", "n4.png");
        // Opening a page requests only the _t thumbnail path; the original path is requested after
        // action_original.
        idleUntil("thumbnail", () -> paths.contains("/img/n4_t.png"));
        shadowOf(v).clickMenuItem(R.id.action_original);
        idleUntil("original", () -> paths.contains("/img/n4.png"));
    }

    @Test
    public void downloadSavesThePhotoAndNotifies() throws Exception {
        seed();
        ViewPhotoActivity v = viewer("Nature", "n2.png");
        shadowOf(v).clickMenuItem(R.id.action_download);
        // The photo is saved under the name n2.jpg although the served file is n2.png.
        File file = new File(Environment.getExternalStorageDirectory(), "iMedia/photo/n2.jpg");
        NotificationManager nm = (NotificationManager) v.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("notification", () -> shadowOf(nm).getNotification(0) != null
                && "n2.jpg Download Complete".equals(shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE)));
        // 2048 bytes is the size of the body the mock server returns for every /img/ path, so the
        // whole response was written.
        assertEquals(2048, file.length());
        assertTrue(paths.contains("/img/n2.png"));
    }

    @Test
    public void favouriteTogglesARowForTheShownPhoto() {
        seed();
        ViewPhotoActivity v = viewer("Nature", "n3.png");
        // The sheet is opened again for the second click, so each click runs on a fresh sheet.
        View favorite = sheet(v).findViewById(R.id.favorite);
        favorite.performClick();
        List<FavoriteModel> rows = SQLite.select().from(FavoriteModel.class).queryList();
        assertEquals(1, rows.size());
        assertEquals("n3.png", rows.get(0).getTitle());
        // The stored uri is the photo's original URL, not its thumbnail.
        assertEquals(base + "/img/n3.png", rows.get(0).getUri());
        assertEquals("photo", rows.get(0).type);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        sheet(v).findViewById(R.id.favorite).performClick();
        assertEquals(0, SQLite.select().from(FavoriteModel.class).queryList().size());
        assertEquals("Remove from favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageFavouritesUnderItsOwnCategoryWithAnotherViewerOpenAndAfterARestore() throws Exception {
        seed();
        ActivityController<ViewPhotoActivity> c = Robolectric.buildActivity(ViewPhotoActivity.class, viewerIntent("Nature", "n3.png")).setup();
        // A second viewer is built after the first to check that the first still favourites under
        // its own category, Nature, not the later City.
        viewer("City", "c1.png");
        sheet(c.get()).findViewById(R.id.favorite).performClick();
        assertEquals("Nature", SQLite.select().from(FavoriteModel.class).querySingle().getCategory());
        Bundle saved = new Bundle();
        c.saveInstanceState(saved);
        // Saving state and clearing the static Activity fields imitate process death, so the
        // restored viewer has to find the favourite again from its intent and saved state; its
        // click removes the row.
        forgetActivities(ViewPhotoFragment.class);
        ViewPhotoActivity restored = Robolectric.buildActivity(ViewPhotoActivity.class, viewerIntent("Nature", "n3.png")).setup(saved).get();
        sheet(restored).findViewById(R.id.favorite).performClick();
        assertEquals(0, SQLite.select().from(FavoriteModel.class).queryList().size());
    }

    @Test
    public void shareSendsTheDownloadedFileToEachTarget() throws Exception {
        seed();
        ViewPhotoActivity v = viewer("Nature", "n1.png");
        Dialog sheet = sheet(v);
        sheet.findViewById(R.id.whatsapp).performClick();
        // Before the file exists, every share target only shows "Download First!".
        assertEquals("Download First!", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "iMedia/photo/n1.jpg");
        file.getParentFile().mkdirs();
        // An empty file at the download path is enough for the share buttons to proceed.
        assertTrue(file.createNewFile());
        int[] ids = {R.id.whatsapp, R.id.facebook, R.id.instagram};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        // Each button sends ACTION_SEND to its own app package, with a fileprovider content URI
        // that points at iMedia/photo/n1.jpg.
        for (int k = 0; k < 3; k++) {
            sheet.findViewById(ids[k]).performClick();
            Intent send = shadowOf(v).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[k], send.getPackage());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.example.aanibrothers.imedia.fileprovider", uri.getAuthority());
            assertTrue(uri.getPath().endsWith("iMedia/photo/n1.jpg"));
        }
        sheet.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void aFinishedDownloadBroadcastShowsAToastUntilTheViewerCloses() {
        seed();
        ActivityController<ViewPhotoActivity> c = Robolectric.buildActivity(ViewPhotoActivity.class, viewerIntent("Nature", "n1.png")).setup();
        Download d = new Download();
        // Progress 100 is the value that makes the viewer toast "Downloading complete".
        d.setProgress(100);
        Runnable send = () -> {
            ShadowToast.reset();
            LocalBroadcastManager.getInstance(c.get()).sendBroadcast(new Intent("message_progress").putExtra("download", d));
            idle();
        };
        send.run();
        assertEquals("Downloading complete", ShadowToast.getTextOfLatestToast());
        // viewers of earlier tests that were never closed still toast
        int open = ShadowToast.shownToastCount();
        c.pause().stop().destroy();
        send.run();
        assertEquals(open - 1, ShadowToast.shownToastCount());
    }

    @Test
    public void homeBackAndUpLeaveEachScreen() throws Exception {
        seed();
        PhotoMainActivity a = main(9);
        a.findViewById(R.id.animationView).performClick();
        // The animation view opens NativeAdListActivity.
        next(a, NativeAdListActivity.class);
        shadowOf(a).clickMenuItem(R.id.action_home);
        // Home starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP set; only that bit is compared, so
        // other flags may be present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(a, HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Up also starts HomeActivity and finishes the main screen.
        a.onSupportNavigateUp();
        idle();
        next(a, HomeActivity.class);
        assertTrue(a.isFinishing());
        PhotoListActivity l = Robolectric.buildActivity(PhotoListActivity.class, new Intent().putExtra("catName", "City")).setup().get();
        shadowOf(l).clickMenuItem(R.id.action_home);
        next(l, HomeActivity.class);
        // Back finishes the list screen; idle lets any queued work run first.
        l.onBackPressed();
        idle();
        assertTrue(l.isFinishing());
        ViewPhotoActivity v = viewer("City", "c1.png");
        // The viewer's own back button finishes it.
        v.findViewById(R.id.nav_back).performClick();
        assertTrue(v.isFinishing());
    }
}
