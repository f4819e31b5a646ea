/*
 * Robolectric tests of CaptionListActivity and ViewCaptionActivity over eleven "Love" captions
 * stored before each test. The list test checks the row count, the ad slot, a tap and a long
 * press. The pager test checks the start page, next and prev, copy, and both share buttons. The
 * last test rebuilds the pager from parceled state after clearing static activity fields, and
 * checks that a category with no captions copies nothing.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.example.aanibrothers.imedia.Activity.TextScreenTest;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A category's captions (C8) and the caption pager (C9), over rows of the caption table. */
public class CaptionListTest extends TextScreenTest {

    @Before
    public void storeCaptions() {
        // Stores eleven rows, "Love 0" to "Love 10", so the list shows eleven captions plus one ad
        // slot, twelve rows in all.
        for (int i = 0; i < 11; i++) {
            CaptionDBModel caption = new CaptionDBModel();
            caption.setCat("Love");
            caption.setLang("English");
            caption.setStatus("Love " + i);
            caption.save();
        }
    }

    private static Intent open(Class<?> screen, String caption) {
        // position is always 0, yet the pager test below opens at page 3 for "Love 3", so the
        // start page follows the caption extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("catName", "Love").putExtra("caption", caption).putExtra("position", 0);
    }

    @Test
    public void categoryListOpensATappedCaptionOnceCopiesOnLongPressAndGoesBack() {
        CaptionListActivity screen = Robolectric.buildActivity(CaptionListActivity.class, open(CaptionListActivity.class, null)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals("Love", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        List<String> rows = texts(list, R.id.cat_item);
        assertEquals(12, rows.size());
        assertEquals("Love 1", rows.get(1));
        // Index 10 is the ad slot after "Love 0" to "Love 9", which moves "Love 10" to index 11.
        assertNull(rows.get(10)); // the ad slot after ten captions

        touch(list, 1, false);
        Intent viewer = started(screen);
        assertEquals(ViewCaptionActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Love", viewer.getStringExtra("catName"));
        assertEquals("Love 1", viewer.getStringExtra("caption"));
        // started returns null after the one started intent has been taken, showing the tap opened
        // exactly one viewer.
        assertNull(started(screen)); // one tap, one viewer

        // A long press copies the caption and starts no screen.
        touch(list, 2, true);
        assertEquals("Love 2", copied("Caption Copied. Paste it where you like."));
        assertNull(started(screen));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagerOpensAtTheCaptionMovesCopiesAndShares() {
        ViewCaptionActivity screen = Robolectric.buildActivity(ViewCaptionActivity.class, open(ViewCaptionActivity.class, "Love 3")).setup().get();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(3, pager.getCurrentItem());
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.prev).performClick();
        // The page goes 3, then 4 and 5 on the two next presses, then back to 4 on prev.
        assertEquals(4, pager.getCurrentItem());
        screen.findViewById(R.id.copy).performClick();
        assertEquals("Love 4", copied("Caption Copied. Paste it where you like."));

        // WhatsApp is installed and Instagram is not, so the first share sends an intent and the
        // second only toasts.
        install("com.whatsapp");
        screen.findViewById(R.id.whatsapp_share).performClick();
        Intent share = started(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("Love 4", share.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.instagram_share).performClick();
        assertEquals("Instagram not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started(screen));

        screen.onSupportNavigateUp();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagesComeBackAfterTheProcessDiedAndAnEmptyCategoryCopiesNothing() {
        // The static list is filled straight from the table so the "All" pages have captions to
        // show after being rebuilt.
        CaptionsFragment.mCaptionList = SQLite.select().from(CaptionDBModel.class).queryList();
        for (String catName : Arrays.asList("All", "Love")) {
            Intent intent = open(ViewCaptionActivity.class, "Love 3").putExtra("catName", catName);
            Bundle state = new Bundle();
            Robolectric.buildActivity(ViewCaptionActivity.class, intent).setup().saveInstanceState(state);
            // The fragments' static activity fields are cleared, as after process death, so the
            // restored pages must get their activity again.
            ViewAllCaptionsFragment.mActivity = null;
            ViewCaptionsFragment.mActivity = null;
            ViewCaptionActivity screen = Robolectric.buildActivity(ViewCaptionActivity.class, intent).setup(parceled(state)).get();
            screen.findViewById(R.id.copy).performClick();
            assertEquals("Love 3", copied("Caption Copied. Paste it where you like."));
        }

        // The toast count is taken first; Hope has no stored captions, so pressing copy must not
        // raise it.
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(ViewCaptionActivity.class, open(ViewCaptionActivity.class, "Love 3").putExtra("catName", "Hope"))
                .setup().get().findViewById(R.id.copy).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
