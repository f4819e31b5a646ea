/*
 * Runs each media index fetcher (videos, update videos, photos, wallpapers, GIFs, quotes, tags) on
 * a Robolectric activity and checks what reaches the database and what happens to the progress
 * dialog. On success, the fetcher hands its parsed list to a callback that starts the matching
 * Async*Entry task, and that task reports back through stored(dialog). assertStored then compares
 * SampleBucket's expected rows with the rows stored for the table. The failure tests send a
 * missing key, an empty array or an offline state, then check that each dialog closes and that
 * only the videos and photos screens log a retry. Every callback writes into the shared calls
 * list, which the assertions read.
 */
package com.example.aanibrothers.imedia.Task;

import static com.example.aanibrothers.imedia.SampleBucket.url;
import static com.example.aanibrothers.imedia.SampleBucket.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.aanibrothers.imedia.Activity.Screens;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.GifsUtils;
import com.example.aanibrothers.imedia.HelperUtil.PhotosUtils;
import com.example.aanibrothers.imedia.HelperUtil.QuotesUtils;
import com.example.aanibrothers.imedia.HelperUtil.TagsMainUtils;
import com.example.aanibrothers.imedia.HelperUtil.UpdateVideosUtils;
import com.example.aanibrothers.imedia.HelperUtil.VideosUtils;
import com.example.aanibrothers.imedia.HelperUtil.WallpapersUtils;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.SampleBucket;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Each index fetched as its screen does: fetcher, then its Async*Entry task, then the screen's callback. */
@RunWith(RobolectricTestRunner.class)
public class IndexDownloadTest {

    /**
     * Built once per test and used as the context for every dialog, fetcher and entry task.
     */
    private Activity activity;
    private CustomProgressDialog pd;
    /**
     * Holds callbacks in the order they arrive: dialogs from stored, the strings "retry" or
     * "retryPhoto", and in the failure tests any list a success callback receives; assertions
     * check its exact size, so one extra callback fails a test.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SampleBucket.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The success tests expect this exact instance back from the entry task, and expect it to
        // still be showing.
        pd = new CustomProgressDialog(activity, "Loading ...");
    }

    @After
    public void tearDown() {
        SampleBucket.stop();
    }

    /** The entry tasks' callback: the screen gets its dialog back once the rows are stored. */
    private void stored(CustomProgressDialog dialog) {
        // Passed to the entry tasks as a method reference; storing the dialog itself lets
        // assertStored check identity, not just that a call happened.
        calls.add(dialog);
    }

    /**
     * Polls until any callback arrives, then requires exactly one entry (pd, still showing) and
     * requires the stored row count to match the sample's expected count for the table.
     */
    private void assertStored(String table) throws InterruptedException {
        waitFor(() -> !calls.isEmpty());
        assertEquals(Arrays.asList(pd), calls);
        assertTrue(pd.isShowing());
        assertEquals(SampleBucket.rows(table), SampleBucket.stored(table));
    }

    /**
     * Acts like the videos screen: a loaded list goes to AsyncVideosEntry with type "video", and a
     * retry is logged as "retry" so the failure tests can tell which screen offered it.
     */
    private VideosUtils.Callbacks videoScreen() {
        return new VideosUtils.Callbacks() {
            @Override
            public void onListLoaded(CustomProgressDialog dialog, List<VideoResult> list) {
                new AsyncVideosEntry(activity, IndexDownloadTest.this::stored, dialog, list, "video").execute();
            }

            @Override
            public void onRetry(CustomProgressDialog dialog) {
                calls.add("retry");
            }
        };
    }

    /**
     * Same shape as videoScreen for photos, with type "photo" and the marker "retryPhoto".
     */
    private PhotosUtils.Callbacks photoScreen() {
        return new PhotosUtils.Callbacks() {
            @Override
            public void onListLoadedPhoto(CustomProgressDialog dialog, List<PhotoResult> list) {
                new AsyncPhotosEntry(activity, IndexDownloadTest.this::stored, dialog, list, "photo").execute();
            }

            @Override
            public void onRetryPhoto(CustomProgressDialog dialog) {
                calls.add("retryPhoto");
            }
        };
    }

    @Test
    public void videosIndexGivesOneRowPerVideoWithTheWhatsappCategoryNumbered() throws Exception {
        VideosUtils.getVideos(activity, videoScreen(), url("videos/videos_new.json"), pd, "video");
        assertStored("videos");
    }

    @Test
    public void updateNumbersWhatsappVideosInGroupsOf51Then50() throws Exception {
        // Builds 52 entries, v1.mp4 to v52.mp4, all in one category; the i > 1 check keeps a comma
        // off the first entry so the JSON array is valid.
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 52; i++) {
            videos.append(i > 1 ? "," : "").append("{\"name\":\"v").append(i).append(".mp4\",\"url\":\"http://127.0.0.1/v")
                    .append(i).append(".mp4\",\"language\":\"Hindi\",\"resolution\":\"480p\"}");
        }
        // The server answers the first request with that single-category index, and the
        // s3.endpoint property set below points the fetch at the server's port.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("[{\"name\":\"Whatsapp Video\",\"video\":[" + videos + "]}]"));
        // Port 0 lets the OS pick a free port, which getPort() then reads back.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + server.getPort());

        UpdateVideosUtils.getUpdateVideos(activity, (dialog, list) -> new AsyncVideosEntry(activity,
                this::stored, dialog, list, "video").execute(), url("videos/videos_new.json"), pd);
        // The fetch runs asynchronously, so the server is shut down only after the callback has
        // arrived.
        waitFor(() -> !calls.isEmpty());
        server.shutdown();

        assertEquals(Arrays.asList(pd), calls);
        // 52 videos split as 51 rows in "Whatsapp Video 1" and the remaining 1 in "Whatsapp Video
        // 2", so v52 must be the single row of the second group.
        assertEquals(51, SQLite.select().from(VideosDBModel.class)
                .where(VideosDBModel_Table.catName.eq("Whatsapp Video 1")).queryList().size());
        assertEquals("http://127.0.0.1/v52.mp4", SQLite.select().from(VideosDBModel.class)
                .where(VideosDBModel_Table.catName.eq("Whatsapp Video 2")).querySingle().getVidUrl());
    }

    @Test
    public void photosIndexLosesTheCategoryPrefixP_() throws Exception {
        PhotosUtils.getAllPhotos(activity, photoScreen(), url("photos/photo_index_new.json"), pd, "photo");
        assertStored("photos");
    }

    @Test
    public void wallpapersIndexGivesOneRowPerWallpaper() throws Exception {
        WallpapersUtils.getAllWallpapers(activity, (dialog, list) -> new AsyncWallpapersEntry(activity,
                this::stored, dialog, list).execute(), url("wallpapers/index_wallpaper.json"), pd);
        assertStored("wallpapers");
    }

    @Test
    public void gifIndexGivesOneRowPerUrl() throws Exception {
        GifsUtils.getAllGifs(activity, (dialog, list) -> new AsyncGifEntry(activity,
                this::stored, dialog, list).execute(), url("gif/gif_status.json"), pd);
        assertStored("gif_status");
    }

    @Test
    public void quotesIndexFillsCaptionsAndQuotes() throws Exception {
        // The quotes callback receives two lists, captions and quotes, and passes both to
        // AsyncDataEntry; assertStored covers the caption table and the next assertion covers the
        // quotes table.
        QuotesUtils.getAllQuotes(activity, (dialog, captions, quotes) -> new AsyncDataEntry(activity,
                this::stored, dialog, captions, quotes).execute(), url("quotes/quotes_index.json"), pd);
        assertStored("caption");
        assertEquals(SampleBucket.rows("quotes"), SampleBucket.stored("quotes"));
    }

    @Test
    public void tagsIndexGivesOneRowPerTagString() throws Exception {
        TagsMainUtils.getTags(activity, (dialog, list) -> new AsyncTagssEntry(activity,
                this::stored, dialog, list).execute(), url("quotes/tags_index.json"), pd);
        assertStored("tagsmain");
    }

    @Test
    public void anErrorAnswerFromTheBucketClosesEveryDialogAndOffersRetryWhereTheScreenHasIt() throws Exception {
        // a missing key (404) or an expired link (403): no body
        String missing = url("none.json");
        // One dialog per fetcher, so each fetcher's dismissal is checked on its own.
        CustomProgressDialog[] dialogs = new CustomProgressDialog[7];
        for (int i = 0; i < 7; i++) dialogs[i] = new CustomProgressDialog(activity, "Loading ...");
        VideosUtils.getVideos(activity, videoScreen(), missing, dialogs[0], "video");
        // These callbacks record any list they get; because calls must end with just the two retry
        // strings, none of them may fire on an error.
        UpdateVideosUtils.getUpdateVideos(activity, (d, l) -> calls.add(l), missing, dialogs[1]);
        PhotosUtils.getAllPhotos(activity, photoScreen(), missing, dialogs[2], "photo");
        WallpapersUtils.getAllWallpapers(activity, (d, l) -> calls.add(l), missing, dialogs[3]);
        // The GIF path runs the real entry task, so an unwanted success would add a dialog to
        // calls.
        GifsUtils.getAllGifs(activity, (d, l) -> new AsyncGifEntry(activity, this::stored, d, l).execute(), missing, dialogs[4]);
        QuotesUtils.getAllQuotes(activity, (d, c, q) -> calls.add(c), missing, dialogs[5]);
        TagsMainUtils.getTags(activity, (d, l) -> calls.add(l), missing, dialogs[6]);
        // Waits until all seven dialogs are closed and at least two calls are logged; the
        // assertions below then require exactly two, both of them retries.
        waitFor(() -> Arrays.stream(dialogs).noneMatch(CustomProgressDialog::isShowing) && calls.size() >= 2);

        for (CustomProgressDialog d : dialogs) assertFalse(d.isShowing());
        assertEquals(2, calls.size());
        assertTrue(calls.containsAll(Arrays.asList("retry", "retryPhoto")));
    }

    @Test
    public void anEmptyIndexClosesEveryDialogAndOffersRetryWhereTheScreenHasIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // A dispatcher, not a queue, so every one of the five requests gets the empty JSON array.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("[]");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String empty = server.url("/index.json").toString();
        CustomProgressDialog[] dialogs = new CustomProgressDialog[5];
        for (int i = 0; i < 5; i++) dialogs[i] = new CustomProgressDialog(activity, "Loading ...");
        VideosUtils.getVideos(activity, videoScreen(), empty, dialogs[0], "video");
        UpdateVideosUtils.getUpdateVideos(activity, (d, l) -> calls.add(l), empty, dialogs[1]);
        PhotosUtils.getAllPhotos(activity, photoScreen(), empty, dialogs[2], "photo");
        WallpapersUtils.getAllWallpapers(activity, (d, l) -> calls.add(l), empty, dialogs[3]);
        TagsMainUtils.getTags(activity, (d, l) -> calls.add(l), empty, dialogs[4]);
        waitFor(() -> Arrays.stream(dialogs).noneMatch(CustomProgressDialog::isShowing) && calls.size() >= 2);
        server.shutdown();

        for (CustomProgressDialog d : dialogs) assertFalse(d.isShowing());
        assertEquals(2, calls.size());
        assertTrue(calls.containsAll(Arrays.asList("retry", "retryPhoto")));
    }

    @Test
    public void anIndexArrivingOfflineClosesTheDialogAndOffersRetryWhereTheScreenHasIt() throws Exception {
        // The app is marked offline before both fetches; only the photo screen's retry should be
        // logged, and the wallpapers callback must not fire.
        Screens.online(false);
        CustomProgressDialog other = new CustomProgressDialog(activity, "Loading ...");
        PhotosUtils.getAllPhotos(activity, photoScreen(), url("photos/photo_index_new.json"), pd, "photo");
        WallpapersUtils.getAllWallpapers(activity, (d, l) -> calls.add(l), url("wallpapers/index_wallpaper.json"), other);
        // Waits for both dialogs to close and for one call, since the two fetches finish
        // independently.
        waitFor(() -> !pd.isShowing() && !other.isShowing() && !calls.isEmpty());

        assertFalse(pd.isShowing() || other.isShowing());
        assertEquals(Arrays.asList("retryPhoto"), calls);
    }
}
