/*
 * Tests the sticker home's offline tab: the bundled pack extracted into app files and listed, a
 * rebuilt tab view, its detail screen, adding a pack to WhatsApp, creating a new pack, and the
 * sticker splash. setUp points s3.endpoint at an unreachable local port so the online tab beside
 * it fails without network, and tearDown clears it so it does not carry into other test classes.
 * offlineList builds CustomActivity and waits for the offline list to get its adapter; details
 * clicks the first row and builds the activity that click started.
 */
package com.example.aanibrothers.imedia.StickersLib;

import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.idleUntil;
import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.row;
import static com.example.aanibrothers.imedia.StickersLib.StickerTestUtil.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;
import com.example.aanibrothers.imedia.StickersLib.activity.StickerDetailsActivity;
import com.example.aanibrothers.imedia.StickersLib.data.Category;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineStickersTest {

    private Application app;

    @Before
    public void setUp() {
        // init binds FileDownloader's service before any activity that downloads is built.
        app = StickerTestUtil.init();
        // the online tab next door finds no bucket
        System.setProperty("s3.endpoint", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        System.clearProperty("s3.endpoint");
    }

    /** The sticker home with the bundled pack extracted and listed. */
    private RecyclerView offlineList() throws InterruptedException {
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_offline);
        // The adapter is set only once the pack has been extracted, which does not finish within
        // setup, so the list is polled until one appears.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private StickerDetailsActivity details() throws InterruptedException {
        row(offlineList(), 0).findViewById(R.id.card_view).performClick();
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // intent can be read once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class is checked before building so a wrong target fails here and not inside the
        // details assertions.
        assertEquals(StickerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StickerDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void theBundledPackIsExtractedAndListedReadyToAdd() throws Exception {
        RecyclerView list = offlineList();
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        // Each stored row's name is a full file path, which is why it can be checked with isFile
        // and cut down to its file name.
        for (Category category : rows("offline_smileys")) {
            assertTrue(category.getName(), new File(category.getName()).isFile());
            names.add(new File(category.getName()).getName());
        }
        // Sorting makes the comparison independent of the order the rows come back in.
        Collections.sort(names);
        // the stickers with the pack's thumb and icon
        assertEquals(Arrays.asList("01.webp", "02.webp", "03.webp", "39857262173_5ba9ecd571_o.png", "thumb.png"), names);
        // The icon is extracted under stickers_asset/offline_smileys in the app's files directory.
        assertTrue(new File(app.getFilesDir(), "stickers_asset/offline_smileys/39857262173_5ba9ecd571_o.png").isFile());
        // A pack already on the device shows its add button straight away.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.add_sticker).getVisibility());
    }

    @Test
    public void aRecreatedViewListsThePackOnceWithItsStickers() throws Exception {
        CustomActivity activity = (CustomActivity) offlineList().getContext();
        // FragmentPagerAdapter tags its page fragments as "android:switcher:<pager
        // id>:<position>", so this finds page 1, the offline tab.
        Fragment offline = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        // Detaching and then attaching destroys and rebuilds the fragment's view; the count of 1
        // below shows the rebuilt list does not add the pack twice.
        activity.getSupportFragmentManager().beginTransaction().detach(offline).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(offline).commitNow();
        // The list is read from the fragment's new view, since the one from offlineList belonged
        // to the destroyed view.
        RecyclerView list = offline.getView().findViewById(R.id.rv_offline);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.card_view).performClick();
        // Opening the row fills GLob.stickerPack; three stickers means they were not doubled by
        // the rebuild either.
        assertEquals(3, GLob.stickerPack.getStickers().size());
    }

    @Test
    public void aBundledPackThatCannotBeCopiedIsStillListed() throws Exception {
        // the zip's copy can't be written over a folder of that name
        new File(app.getFilesDir(), "offline_smileys").mkdirs();
        // Even with the copy blocked, the pack still gives one row.
        assertEquals(1, offlineList().getAdapter().getItemCount());
    }

    @Test
    public void aPacksDetailsShowItsNamePublisherAndStickers() throws Exception {
        StickerDetailsActivity activity = details();
        assertEquals("Smileys", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("iMedia", ((TextView) activity.findViewById(R.id.text_publisher_name)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void detailsAddThePackToWhatsAppOrSayItIsMissing() throws Exception {
        StickerDetailsActivity activity = details();
        activity.findViewById(R.id.add_to_whatsapp).performClick();
        // The details screen starts WhatsApp for a result, so its intent is in the for-result
        // queue, not the plain one.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("offline_smileys", intent.getStringExtra("sticker_pack_id"));

        // With activity checking on, an intent no installed activity resolves fails to start, and
        // that failure is what the toast covers.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.add_to_whatsapp).performClick();
        assertEquals("Whatsapp is not installed on the device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListedPackIsAddedToWhatsAppFromItsRow() throws Exception {
        row(offlineList(), 0).findViewById(R.id.add_sticker).performClick();
        // The row's button starts the intent with a plain start, so it lands in the application's
        // ordinary queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", intent.getAction());
        assertEquals("Smileys", intent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void creatingAPackAsksForItsIconFromTheGallery() throws Exception {
        RecyclerView list = offlineList();
        ((View) list.getParent().getParent()).findViewById(R.id.floating_action_button).performClick();
        // The newest dialog is the create-pack form opened by the floating button.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pkg_name)).setText("Mine");
        ((EditText) dialog.findViewById(R.id.author_name)).setText("Me");
        dialog.findViewById(R.id.create_txt).performClick();
        // Creating asks for confirmation in an alert; its positive button goes on to the gallery
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery request is wrapped in a chooser, so the real request is its EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void theStickerSplashOpensTheStickerHome() {
        ActivityController<SplashStickerActivity> splash = Robolectric.buildActivity(SplashStickerActivity.class).setup();
        // One second of looper time runs the splash's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(CustomActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
