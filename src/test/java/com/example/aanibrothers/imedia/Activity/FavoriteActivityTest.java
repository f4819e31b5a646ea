/*
 * Checks the favourites screen against FavoriteModel rows that favorite() saves through DBFlow,
 * reading and tapping rows with the helpers from DownloadActivityTest. Each test saves its rows
 * before start() builds the screen, because the lists are read when the screen is set up. The
 * tests cover each tab's filtering by type, the viewer each tab opens and its extras, the home
 * menu item and the up button, and rebuilding the screen from a saved Bundle after
 * FavoritesFragment's static fields have been reset by reflection.
 */
package com.example.aanibrothers.imedia.Activity;

import static com.example.aanibrothers.imedia.Activity.DownloadActivityTest.names;
import static com.example.aanibrothers.imedia.Activity.DownloadActivityTest.select;
import static com.example.aanibrothers.imedia.Activity.DownloadActivityTest.show;
import static com.example.aanibrothers.imedia.Activity.DownloadActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.example.aanibrothers.imedia.Activity.Gif.ViewGifActivity;
import com.example.aanibrothers.imedia.Activity.Photos.ViewPhotoActivity;
import com.example.aanibrothers.imedia.Activity.WallPapers.ViewWallpapersActivity;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.Fragments.FavoritesFragment;
import com.example.aanibrothers.imedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /** A favourite as the viewers save it. */
    static void favorite(String type, String title, String category) {
        FavoriteModel favorite = new FavoriteModel();
        favorite.setTitle(title);
        favorite.setCategory(category);
        favorite.setLanguage("Hindi");
        favorite.setResolution("720p");
        favorite.setUri("http://127.0.0.1/" + title);
        favorite.setThumb("http://127.0.0.1/thumb/" + title);
        // The type string decides which tab lists the row.
        favorite.setType(type);
        favorite.save();
    }

    private static FavoriteActivity start() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // Work posted during setup has to run before the rows exist.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachTypeListsItsFavouritesOrTheEmptyPanel() {
        favorite("video", "Clip", "Fun");
        favorite("photo", "Cat", "Animals");
        favorite("wallpaper", "Sky", "Nature");
        FavoriteActivity activity = start();
        View empty = activity.findViewById(R.id.emptyList);

        // The Videos tab shows without any selection, and it lists only the row typed "video".
        assertEquals(Arrays.asList("Clip"), names(activity, R.id.cat_name));
        select(activity, R.id.navigation_gifs);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With the GIF tab empty, the fragment area is hidden and the empty panel is shown in its
        // place.
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_frame).getVisibility());
        assertEquals(Arrays.asList("Cat"), show(activity, R.id.navigation_photos, R.id.imgName));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(Arrays.asList("Sky"), show(activity, R.id.navigation_wallpapers, R.id.imgName));
        // Going back to Videos after the other tabs still gives only the video row.
        assertEquals(Arrays.asList("Clip"), show(activity, R.id.navigation_videos, R.id.cat_name));
    }

    @Test
    public void aFavouriteOpensItsViewerAtThatItem() {
        favorite("video", "Clip", "Fun");
        favorite("gif", "g1", "");
        favorite("gif", "g2", "");
        favorite("photo", "Cat", "Animals");
        favorite("wallpaper", "Sky", "Nature");
        FavoriteActivity activity = start();

        tap(activity, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives name, url, catName and resolution copied straight from the saved
        // row.
        assertEquals("Clip", player.getStringExtra("name"));
        assertEquals("http://127.0.0.1/Clip", player.getStringExtra("url"));
        assertEquals("Fun", player.getStringExtra("catName"));
        assertEquals("720p", player.getStringExtra("resolution"));

        select(activity, R.id.navigation_gifs);
        // Row 1 on the GIF tab is g2. The viewer is expected to get position 1, the index of the
        // tapped row within the GIF favourites.
        tap(activity, 1);
        Intent gif = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewGifActivity.class.getName(), gif.getComponent().getClassName());
        assertEquals(1, gif.getIntExtra("position", -1));

        select(activity, R.id.navigation_photos);
        tap(activity, 0);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("Cat", photo.getStringExtra("photoName"));

        select(activity, R.id.navigation_wallpapers);
        tap(activity, 0);
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewWallpapersActivity.class.getName(), wallpaper.getComponent().getClassName());
        // The wallpaper viewer is told that it was opened from favourites, rather than from a
        // category.
        assertEquals("favorite", wallpaper.getStringExtra("from"));
    }

    @Test
    public void homeMenuAndUpGoHome() {
        FavoriteActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is expected on the home intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The up button opens home as well, and also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterProcessDeathTheRestoredListShowsAndOpensItsFavourites() throws Exception {
        favorite("video", "Clip", "Fun");
        favorite("photo", "Cat", "Animals");
        ActivityController<FavoriteActivity> before = Robolectric.buildActivity(FavoriteActivity.class).setup();
        // The photos tab is the selection the saved state has to restore.
        select(before.get(), R.id.navigation_photos);
        Bundle saved = new Bundle();
        before.saveInstanceState(saved);
        // a fresh process: the statics as the class loader leaves them
        for (String name : new String[]{"mTitle", "favoriteArrayList", "mActivity"}) {
            Field field = FavoritesFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("mTitle") ? "" : null);
        }
        // The new activity is given the saved Bundle. It is expected to come back on the photos
        // tab, listing Cat, and a tap on that row still opens the photo viewer.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Cat"), names(activity, R.id.imgName));
        tap(activity, 0);
        assertEquals(ViewPhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
