/*
 * Helpers shared by the sticker tests. init binds FileDownloader's service before any download
 * starts; idleUntil polls a condition while both the main looper and real time move on, so work on
 * background threads can finish; rows reads a pack's Category rows from the database; and row lays
 * a RecyclerView out so a row at a given position has a view to click.
 */
package com.example.aanibrothers.imedia.StickersLib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the sticker tests share: the download service, waiting, list rows. */
final class StickerTestUtil {

    static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no services: hand FileDownloader's bind the library's own service
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        return app;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each advancing the main looper by 20 ms and sleeping 10 ms of real
        // time, so a condition gets about 10 s of looper time and 5 s of real time to become true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a wait that runs out fails with
        // "timed out" rather than passing quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    static List<Category> rows(String identifier) {
        return SQLite.select().from(Category.class).where(Category_Table.identifier.eq(identifier)).queryList();
    }

    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 layout makes the layout manager bind rows; findViewByPosition
        // returns null for a position not laid out in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Only static helpers, so there are no instances.
     */
    private StickerTestUtil() {
    }
}
