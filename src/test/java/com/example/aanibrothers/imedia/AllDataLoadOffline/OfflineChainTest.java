/*
 * Runs the six offline loaders one after another against the sample bucket served locally, and
 * checks that every row of the sample indexes ends up stored. The test first fetches every index
 * synchronously through the app's Retrofit interface. A local Home class then implements all six
 * loader callback interfaces, and each callback records its step and starts the next loader with
 * the same dialog. The main looper is idled until six steps are recorded. The order of the steps
 * and the stored rows are then compared with what SampleBucket expects.
 */
package com.example.aanibrothers.imedia.AllDataLoadOffline;

import static com.example.aanibrothers.imedia.SampleBucket.url;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.Pojo.GetQuotes;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;
import com.example.aanibrothers.imedia.SampleBucket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** "Download all for offline": each loader stores its index and its callback starts the next, as Home chains them. */
@RunWith(RobolectricTestRunner.class)
public class OfflineChainTest {

    /**
     * Filled by the Home callbacks in the order they run; both the wait and the first assertion
     * read it.
     */
    private final List<String> steps = new ArrayList<>();

    @After
    public void tearDown() {
        // Stops the local server and clears the endpoint property, so the next test starts without
        // either.
        SampleBucket.stop();
    }

    @Test
    public void everyLoaderStoresItsIndexAndStartsTheNextStep() throws Exception {
        // Must run before any url() call, because url() builds addresses against the endpoint
        // property that start() sets, and stored() later needs the server field.
        SampleBucket.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomProgressDialog pd = new CustomProgressDialog(activity, "Loading ...");
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        List<NameItem> captions = null, quotes = null;
        // The quotes index holds entries of two types: those typed Caption go to captions and
        // every other type goes to quotes. A later entry of the same type replaces the earlier
        // list.
        for (GetQuotes g : api.getQuotes(url("quotes/quotes_index.json")).execute().body()) {
            if (g.getType().equals("Caption")) captions = g.getName();
            else quotes = g.getName();
        }
        // These copies are effectively final, because the local class below can only capture such
        // locals, and captions and quotes are reassigned in the loop.
        List<NameItem> c = captions, q = quotes;
        List<VideoResult> videos = api.getVideos(url("videos/videos_new.json")).execute().body();
        List<PhotoResult> photos = api.getPhotos(url("photos/photo_index_new.json")).execute().body();
        List<TagsResult> tags = api.getTags(url("quotes/tags_index.json")).execute().body();
        List<WallpaperResult> wallpapers = api.getWallpapers(url("wallpapers/index_wallpaper.json")).execute().body();
        List<GifResult> gifs = api.getGif(url("gif/gif_status.json")).execute().body();

        class Home implements VideoDataOffline.Callbacks, PhotoDataOffline.Callbacks, QuoteDataOffline.Callbacks,
                TagDataOffline.Callbacks, WalliDataOffline.Callbacks, GifDataOffline.Callbacks {
            public void onListLoadedVideo(CustomProgressDialog d) {
                steps.add("video");
                new PhotoDataOffline(activity, this, d, photos).execute();
            }

            public void onListLoadedPhoto(CustomProgressDialog d) {
                steps.add("photo");
                new QuoteDataOffline(activity, this, d, c, q).execute();
            }

            public void onListLoadedQuote(CustomProgressDialog d) {
                steps.add("quote");
                new TagDataOffline(activity, this, d, tags).execute();
            }

            public void onListLoadedTag(CustomProgressDialog d) {
                steps.add("tag");
                new WalliDataOffline(activity, this, d, wallpapers).execute();
            }

            public void onListLoadedWalli(CustomProgressDialog d) {
                steps.add("walli");
                new GifDataOffline(activity, this, d, gifs).execute();
            }

            public void onListLoadedGif(CustomProgressDialog d) {
                // Checks that the dialog passed down the whole chain is the one created above and
                // is still showing; if not, the different label makes the order assertion fail.
                steps.add(d == pd && d.isShowing() ? "gif" : "gif without the dialog");
            }
        }
        new VideoDataOffline(activity, new Home(), pd, videos).execute();
        // Returns after about 10 s even if the chain stalls, so the assertion below then shows
        // which steps were reached.
        SampleBucket.waitFor(() -> steps.size() == 6);

        assertEquals(Arrays.asList("video", "photo", "quote", "tag", "walli", "gif"), steps);
        // Null selects every table, so this compares all stored rows, sorted and with the server
        // address shortened to B, with all expected rows.
        assertEquals(SampleBucket.rows(null), SampleBucket.stored(null));
    }
}
