/*
 * A shared test helper. It serves the sample bucket from a local S3Server, builds presigned
 * addresses for its keys, waits on the main looper, and compares stored database rows with the
 * rows expected from the bucket's indexes. start() stores the server in a static field and sets
 * the s3.endpoint property; url() and stored() rely on both, so they must run between start() and
 * stop(). Expected and stored rows share one text form: the table name followed by the column
 * values, joined with a bar, with the server's bucket prefix replaced by B. This lets two sorted
 * lists be compared directly.
 */
package com.example.aanibrothers.imedia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.DBFlow.TagsMainDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import s3local.S3Server;

/** The sample bucket (stubs/bucket) served on 127.0.0.1, and the rows its six indexes give. */
public final class SampleBucket {

    /** Every table row the sample indexes flatten to; "B" is the bucket's address. */
    public static final List<String> ROWS = Arrays.asList(
            "caption|Friendship|Hindi|यार है तो सब है।",
            "caption|Friendship|Hindi|दोस्ती सबसे प्यारा रिश्ता है।",
            "caption|Love|English|Love is all you need.",
            "caption|Love|English|You are my sunshine.",
            "gif_status|B/gif/g1.gif", "gif_status|B/gif/g2.gif", "gif_status|B/gif/g3.gif",
            "photos|Friendship|B/photos/p3.png|Friends.png|B/photos/p3.png|B/photos/p3.png",
            "photos|Friendship|B/photos/p3.png|Smile.png|B/photos/p4.png|B/photos/p4.png",
            "photos|Nature|B/photos/p1.png|Forest.png|B/photos/p1.png|B/photos/p1.png",
            "photos|Nature|B/photos/p1.png|Lake.png|B/photos/p2.png|B/photos/p2.png",
            "quotes|Life|Hindi|ज़िंदगी एक सफ़र है।",
            "quotes|Motivation|English|Dream big, start small.",
            "quotes|Motivation|English|Keep going.",
            "tagsmain|Food|Desserts|#dessert #cake #sweet",
            "tagsmain|Travel|Beach|#beach #sea #sand #sun",
            "tagsmain|Travel|Beach|#waves #surf #summer",
            "tagsmain|Travel|Mountains|#mountains #hiking #peak",
            "videos|Love|B/videos/t2.png|Pyaar.mp4|B/videos/v4.mp4|B/videos/t2.png|Hindi|480p",
            "videos|Love|B/videos/t2.png|Together.mp4|B/videos/v3.mp4|B/videos/t1.png|English|720p",
            "videos|Whatsapp Video 1|B/videos/t1.png|Baarish.mp4|B/videos/v2.mp4|B/videos/t2.png|Hindi|720p",
            "videos|Whatsapp Video 1|B/videos/t1.png|Sunrise.mp4|B/videos/v1.mp4|B/videos/t1.png|English|480p",
            "wallpapers|Abstract|B/wallpapers/w1.png|Lines.png|B/wallpapers/w2.png|B/wallpapers/w2.png",
            "wallpapers|Abstract|B/wallpapers/w1.png|Waves.png|B/wallpapers/w1.png|B/wallpapers/w1.png",
            "wallpapers|Dark|B/wallpapers/w3.png|Night.png|B/wallpapers/w3.png|B/wallpapers/w3.png",
            "wallpapers|Dark|B/wallpapers/w3.png|Space.png|B/wallpapers/w4.png|B/wallpapers/w4.png");

    /**
     * Null until start(). stop() and row() dereference it, so calling either first throws a
     * NullPointerException.
     */
    private static S3Server server;

    /** Starts the server over the sample bucket and points the S3 stand-in at it. */
    public static void start() throws IOException {
        // Port 0 picks any free port, so the address is known only from server.url() after
        // starting.
        server = new S3Server(new File("stubs/bucket")).start(0);
        // Every address built by url() after this points at this server.
        System.setProperty("s3.endpoint", server.url());
    }

    public static void stop() {
        // The field keeps the stopped instance until the next start() replaces it.
        server.stop();
        System.clearProperty("s3.endpoint");
    }

    /** The presigned address of a key, as the screens get it. */
    public static String url(String key) {
        // Creates a new Util on each call, with the Robolectric application as context.
        return new Util().getUrl(RuntimeEnvironment.getApplication(), key);
    }

    /** Idles the main looper until done, for at most about 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep plus an idle give the 10 s limit. On timeout the method
        // returns quietly and leaves it to the caller's assertions to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The expected rows of one table (all tables for null), sorted. */
    public static List<String> rows(String table) {
        List<String> out = new ArrayList<>();
        // The prefix includes the bar, so one table's name cannot match a longer name that starts
        // with it; for example, table photos matches only rows starting photos|.
        for (String row : ROWS) if (table == null || row.startsWith(table + "|")) out.add(row);
        // Sorting makes the result comparable with stored(), whose rows come back table by table
        // in query order.
        Collections.sort(out);
        return out;
    }

    /** The stored rows of one table (all tables for null), sorted, in the form of ROWS. */
    public static List<String> stored(String table) {
        List<String> out = new ArrayList<>();
        // Reads all seven tables, mapping each to the columns listed in ROWS for that table, in
        // the same order.
        for (CaptionDBModel m : SQLite.select().from(CaptionDBModel.class).queryList())
            out.add(row("caption", m.getCat(), m.getLang(), m.getStatus()));
        for (GifDBModel m : SQLite.select().from(GifDBModel.class).queryList())
            out.add(row("gif_status", m.getUrl()));
        for (PhotosDBModel m : SQLite.select().from(PhotosDBModel.class).queryList())
            out.add(row("photos", m.getCatName(), m.getCatThumb(), m.getPicName(), m.getPicThumb(), m.getPicOriginal()));
        for (QuotesDBModel m : SQLite.select().from(QuotesDBModel.class).queryList())
            out.add(row("quotes", m.getCat(), m.getLang(), m.getStatus()));
        for (TagsMainDBModel m : SQLite.select().from(TagsMainDBModel.class).queryList())
            out.add(row("tagsmain", m.getCat(), m.getSubcat(), m.getTags()));
        for (VideosDBModel m : SQLite.select().from(VideosDBModel.class).queryList())
            out.add(row("videos", m.getCatName(), m.getCatThumb(), m.getVidName(), m.getVidUrl(), m.getVidThumb(),
                    m.getVidLang(), m.getVidResolution()));
        for (WallpapersDBModel m : SQLite.select().from(WallpapersDBModel.class).queryList())
            out.add(row("wallpapers", m.getCatName(), m.getCatThumb(), m.getWallpaperName(), m.getWallpaperThumb(),
                    m.getWallpaperOriginal()));
        // Filtering after reading every table keeps one code path for both null and a named table.
        out.removeIf(r -> table != null && !r.startsWith(table + "|"));
        Collections.sort(out);
        return out;
    }

    private static String row(String... values) {
        // Replaces the server's own URL plus /example-media-bucket with B, so the expected rows do
        // not depend on the port. A value from any other host stays as it is and will not match.
        return String.join("|", values).replace(server.url() + "/example-media-bucket", "B");
    }
}
