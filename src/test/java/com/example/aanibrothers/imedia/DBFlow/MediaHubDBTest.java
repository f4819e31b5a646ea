/*
 * Exercises the app's DBFlow tables inside a Robolectric application. Videos are stored in bulk,
 * then filtered, updated in place and deleted. Favourites get distinct ids and are toggled by a
 * three-column lookup. The ad library's table is read through NavigationAdsPromotion. Before each
 * test, FlowManager is initialised with the application and the ad library's database holder, so
 * both sets of tables are registered before any query.
 */
package com.example.aanibrothers.imedia.DBFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.aanibrothers.imedia.ExtraUtils.NavigationAdsPromotion;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.nikadsGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaHubDBTest {

    /**
     * Runs before each test, so every test sees FlowManager set up with both database holders.
     */
    @Before
    public void init() {
        // as AppUtils does: the app's GeneratedDatabaseHolder by name, plus the ad library's holder
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication())
                .addDatabaseHolder(nikadsGeneratedDatabaseHolder.class).build());
    }

    /**
     * Builds an unsaved row with the four columns the tests query on; nothing is written until a
     * transaction or save() runs.
     */
    private static VideosDBModel video(String cat, String name, String url, String lang) {
        VideosDBModel v = new VideosDBModel();
        v.setCatName(cat);
        v.setVidName(name);
        v.setVidUrl(url);
        v.setVidLang(lang);
        return v;
    }

    /**
     * Returns every stored video whose catName equals cat, in whatever order the query gives.
     */
    private static List<VideosDBModel> inCategory(String cat) {
        return SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(cat)).queryList();
    }

    @Test
    public void videosStoredLikeTheDownloadTaskAreFoundUpdatedInPlaceAndDeleted() {
        // the download tasks store a whole list in one transaction
        FastStoreModelTransaction<VideosDBModel> store = FastStoreModelTransaction
                .saveBuilder(FlowManager.getModelAdapter(VideosDBModel.class))
                .addAll(Arrays.asList(video("Mom's day", "a", "http://v/a.mp4", "Hindi"),
                        video("Mom's day", "b", "http://v/b.mp4", "English"),
                        video("Sad", "c", "http://v/c.mp4", "Hindi"))).build();
        // Writes all three rows in one transaction: two in Mom's day and one in Sad.
        FlowManager.getDatabase(MediaHubDB.class).executeTransaction(store);

        // SingleVideoCategoryActivity's filter: category and language
        List<VideosDBModel> hindi = SQLite.select().from(VideosDBModel.class)
                .where(VideosDBModel_Table.catName.is("Mom's day"))
                .and(VideosDBModel_Table.vidLang.eq("Hindi")).queryList();
        // Of the two Mom's day rows only a is Hindi, so the AND of both conditions leaves exactly
        // one.
        assertEquals(1, hindi.size());
        assertEquals("http://v/a.mp4", hindi.get(0).getVidUrl());
        assertEquals("a", hindi.get(0).getVidName());

        // same key saved again: the row is updated, not duplicated
        VideosDBModel renamed = hindi.get(0);
        renamed.setVidName("a2");
        // After this the category still holds two rows, and the row found by vidUrl carries the
        // new name; that is how the test checks the update.
        renamed.save();
        List<VideosDBModel> cat = inCategory("Mom's day");
        assertEquals(2, cat.size());
        assertEquals("a2", SQLite.select().from(VideosDBModel.class)
                .where(VideosDBModel_Table.vidUrl.eq("http://v/a.mp4")).querySingle().getVidName());

        // Deleting through the model removes a2's row. The Sad row is then removed with a DELETE
        // query instead of a model.
        renamed.delete();
        assertEquals(1, inCategory("Mom's day").size());
        SQLite.delete().from(VideosDBModel.class).where(VideosDBModel_Table.catName.eq("Sad")).execute();
        assertTrue(inCategory("Sad").isEmpty());
    }

    @Test
    public void aFavouriteGetsItsOwnIdAndIsFoundByThePhotoScreensQueryUntilUnfavourited() {
        FavoriteModel first = new FavoriteModel();
        first.setTitle("sunset.jpg");
        first.setCategory("Nature");
        first.setType("photo");
        first.save();
        FavoriteModel second = new FavoriteModel();
        second.setTitle("sunset.jpg");
        second.setCategory("Nature");
        second.setType("wallpaper");
        second.save();
        // Both saves insert. The two rows share title and category and differ only in type, yet
        // each gets a positive, distinct id.
        assertTrue(first.id > 0);
        assertNotEquals(first.id, second.id);

        // ViewPhotoFragment's toggle: find by title, category and type, delete if found
        FavoriteModel found = new Select().from(FavoriteModel.class)
                .where(FavoriteModel_Table.title.is("sunset.jpg"))
                .and(FavoriteModel_Table.category.is("Nature"))
                .and(FavoriteModel_Table.type.is("photo")).querySingle();
        // The three-column match picks the photo row, not the wallpaper row with the same title
        // and category.
        assertEquals(first.id, found.id);
        found.delete();
        // After the delete, only the wallpaper favourite remains.
        assertNull(new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("photo")).querySingle());
        assertEquals(1, new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("wallpaper")).queryList().size());
    }

    @Test
    public void promotedAppsComeFromTheAdLibrarysTable() {
        AdsResponce app = new AdsResponce();
        app.packagename = "com_example_game";
        app.name = "Game";
        app.save();

        // Expects getAppData to return exactly the one row saved above, which relies on the ad
        // table starting empty in each test.
        List<AdsResponce> apps = NavigationAdsPromotion.getAppData();
        assertEquals(1, apps.size());
        assertEquals("Game", apps.get(0).getName());
    }
}
