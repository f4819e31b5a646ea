/*
 * Tests the screen that lists one category's videos, working from rows the shared base puts in the
 * database and URLs built on its `bucket` prefix. Each test opens the screen with a `category`
 * extra, then reads the text views in the rows of the two recycler views, taps rows and checks the
 * extras of the next started intent. The main list shows the chosen category's videos, filtered by
 * the `language` preference. The second strip shows one entry per other category, with that
 * category's own thumbnail loaded.
 */
package com.example.aanibrothers.imedia.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.R;
import com.pritelor.preferencemanager.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SingleVideoCategoryActivityTest extends ScreenTest {

    /**
     * The screen reads its category only from the `category` extra, and `setup()` runs it through
     * create, start and resume before the rows are read.
     */
    private SingleVideoCategoryActivity open(String category) {
        return Robolectric.buildActivity(SingleVideoCategoryActivity.class,
                intent(SingleVideoCategoryActivity.class).putExtra("category", category)).setup().get();
    }

    @Test
    public void showsItsVideosAndOpensOneInThePlayer() throws Exception {
        sampleVideos();
        SingleVideoCategoryActivity screen = open("Love");
        RecyclerView videos = screen.findViewById(R.id.recycler_view);
        // The two lists pair up row by row, so row 1 is Pyaar in Hindi, and that is the row the
        // tap below opens.
        assertEquals(Arrays.asList("Together", "Pyaar"), shown(videos, R.id.cat_name));
        assertEquals(Arrays.asList("English", "Hindi"), shown(videos, R.id.video_lang));

        // Tapping position 1 must carry that row's video into the player, with its URL, thumbnail,
        // resolution, language and index 1, plus the category it came from.
        tap(videos, 1);
        Intent play = next(screen);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Pyaar", play.getStringExtra("name"));
        assertEquals(bucket + "videos/v4.mp4", play.getStringExtra("url"));
        assertEquals(bucket + "videos/t2.png", play.getStringExtra("videoThumbUrl"));
        assertEquals("480p", play.getStringExtra("resolution"));
        assertEquals("Hindi", play.getStringExtra("language"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("Love", play.getStringExtra("catName"));
    }

    @Test
    public void theStripOfOtherCategoriesOpensAnother() throws Exception {
        sampleVideos();
        SingleVideoCategoryActivity screen = open("Love");
        RecyclerView strip = screen.findViewById(R.id.recycler_view2);
        // Love, the open category, is left out of the strip, so only the other category remains.
        assertEquals(Collections.singletonList("Whatsapp Video 1"), shown(strip, R.id.cat_name));
        tap(strip, 0);
        assertEquals("Whatsapp Video 1", next(screen).getStringExtra("category"));
    }

    @Test
    public void eachCategoryOfTheStripShowsItsOwnThumbEvenWhenTwoShareOne() throws Exception {
        // Whatsapp Video 1 gets two rows, and Whatsapp Video 2 reuses the same thumbnail file, to
        // check that the strip lists a category once and that a shared image still loads for each
        // cell.
        video("Love", "Together.mp4", "v3.mp4", "English", "720p");
        category("Whatsapp Video 1", "videos/t1.png", "v1.mp4");
        category("Whatsapp Video 1", "videos/t1.png", "v2.mp4");
        category("Funny", "photos/p1.png", "v4.mp4");
        category("Whatsapp Video 2", "videos/t1.png", "v5.mp4");
        RecyclerView strip = open("Love").findViewById(R.id.recycler_view2);
        assertEquals(Arrays.asList("Whatsapp Video 1", "Funny", "Whatsapp Video 2"), shown(strip, R.id.cat_name));
        // t1.png is 32 x 18, p1.png 32 x 32
        int[] heights = {18, 32, 18};
        for (int i = 0; i < heights.length; i++) {
            ImageView thumb = strip.getChildAt(i).findViewById(R.id.cat_image);
            // Thumbnails load in the background, so each cell is waited on until its drawable
            // becomes a bitmap before its height is compared.
            waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
            assertEquals(heights[i], ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
        }
    }

    /**
     * Stores one video row holding only a category, a thumbnail and a URL, under the `bucket`
     * prefix. That is enough for a category to appear in the strip.
     */
    private void category(String name, String thumb, String file) {
        VideosDBModel row = new VideosDBModel();
        row.setCatName(name);
        row.setCatThumb(bucket + thumb);
        row.setVidUrl(bucket + "videos/" + file);
        row.save();
    }

    @Test
    public void theLanguageChosenOnTheGridFiltersTheVideosShownAndTapped() throws Exception {
        sampleVideos();
        // The language is read when the screen opens, so it is set before `open`. With Hindi,
        // Whatsapp Video 1 shows only Baarish.
        PreferenceManager.getInstance().putString("language", "Hindi");
        SingleVideoCategoryActivity screen = open("Whatsapp Video 1");
        RecyclerView videos = screen.findViewById(R.id.recycler_view);
        assertEquals(Collections.singletonList("Baarish"), shown(videos, R.id.cat_name));
        // Tapping position 0 of the filtered list has to open Baarish's `v2.mp4`, so the tap uses
        // the filtered rows and not the full category.
        tap(videos, 0);
        assertEquals(bucket + "videos/v2.mp4", next(screen).getStringExtra("url"));

        // Love has no Tamil video, so the list is empty and the empty view shows the filter
        // message.
        PreferenceManager.getInstance().putString("language", "Tamil");
        screen = open("Love");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyList).getVisibility());
        assertEquals("No videos found for this filter", ((TextView) screen.findViewById(R.id.desc)).getText().toString());
    }

    @Test
    public void backLeavesThroughTheInterstitial() {
        sampleVideos();
        SingleVideoCategoryActivity screen = open("Love");
        // Only the finishing of the screen is checked here.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
