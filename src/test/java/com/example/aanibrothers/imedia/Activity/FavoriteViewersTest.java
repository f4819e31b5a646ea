/*
 * Starts the GIF and wallpaper viewers directly, with intents of the kind a favourite tap sends:
 * "from" set to "favorite" and a "position". The tests check that each pager opens at that index
 * and holds only the favourites that match.
 */
package com.example.aanibrothers.imedia.Activity;

import static com.example.aanibrothers.imedia.Activity.FavoriteActivityTest.favorite;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.example.aanibrothers.imedia.Activity.Gif.ViewGifActivity;
import com.example.aanibrothers.imedia.Activity.WallPapers.ViewWallpapersActivity;
import com.example.aanibrothers.imedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The viewers a favourite opens: the favourites of its own type, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteViewersTest {

    @Test
    public void aGifFavouriteOpensOnTheTappedPage() {
        favorite("gif", "g1", "");
        favorite("gif", "g2", "");
        // Position 1 is the second GIF favourite, g2, so the pager has to start on page 1.
        Intent intent = new Intent().putExtra("from", "favorite").putExtra("position", 1);
        ViewGifActivity viewer = Robolectric.buildActivity(ViewGifActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aWallpaperFavouriteOpensAmongTheWallpaperFavourites() {
        // The photo row checks that favourites of another type stay out of the wallpaper pager,
        // which is why the page count is 2 and not 3.
        favorite("photo", "Cat", "Animals");
        favorite("wallpaper", "Sky", "Nature");
        favorite("wallpaper", "Sea", "Nature");
        // Both wallpaper rows are in the Nature category that the intent names.
        Intent intent = new Intent().putExtra("from", "favorite").putExtra("position", 1).putExtra("catName", "Nature");
        ViewWallpapersActivity viewer = Robolectric.buildActivity(ViewWallpapersActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
