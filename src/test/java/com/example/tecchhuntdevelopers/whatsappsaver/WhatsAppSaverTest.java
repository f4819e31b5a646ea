/*
 * Tests the status saver screens under Robolectric by writing files straight into MainActivity's
 * status and saved folders, starting the activity with storage permissions granted, and reading
 * rows back from each thumbnail's content description. The tests cover listing images and videos,
 * the empty message, saving a status once, the saved gallery's Images and Videos tabs with the
 * view intent a video opens, and closing the gallery by up or back.
 */
package com.example.tecchhuntdevelopers.whatsappsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.tecchhuntdevelopers.whatsappsaver.Activity.MainActivity;
import com.example.tecchhuntdevelopers.whatsappsaver.Activity.SavedGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppSaverTest {

    /**
     * Creates the folder if needed and uses the file's name as its content, so a copy can be
     * checked by comparing its bytes with the name.
     */
    private static void write(File dir, String name) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(name.getBytes());
        }
    }

    private static MainActivity startMain() {
        // Permissions are granted before the activity is built, and idle() then runs work the
        // activity posted to the main looper before any view is read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The file names a status_list shows, sorted. */
    private static List<String> shown(View list) {
        // Reads only the RecyclerView's current children, so this gives the rows laid out on
        // screen; sorting makes the comparison independent of listing order.
        RecyclerView recycler = list.findViewById(R.id.status_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(recycler.getChildAt(i).findViewById(R.id.status_thumb).getContentDescription().toString());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void statusListShowsTheImagesAndVideosFound() throws IOException {
        write(MainActivity.statusFolder(), "a.jpg");
        write(MainActivity.statusFolder(), "b.mp4");
        // .nomedia is written alongside the media, and the expected list leaves it out.
        write(MainActivity.statusFolder(), ".nomedia");
        MainActivity main = startMain();
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), shown(main.findViewById(android.R.id.content)));
        assertEquals(View.GONE, main.findViewById(R.id.status_empty).getVisibility());
    }

    @Test
    public void withNoStatusesItSaysSo() {
        MainActivity main = startMain();
        TextView empty = main.findViewById(R.id.status_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.wa_no_status), empty.getText().toString());
    }

    @Test
    public void savingCopiesIntoTheSavedFolderOnce() throws IOException {
        write(MainActivity.statusFolder(), "a.jpg");
        MainActivity main = startMain();
        // The action button of the first row; it is clicked twice to check that saving a second
        // time copies nothing.
        View save = ((RecyclerView) main.findViewById(R.id.status_recycler)).getChildAt(0).findViewById(R.id.status_action);
        save.performClick();
        File saved = new File(MainActivity.savedFolder(), "a.jpg");
        assertEquals("a.jpg", new String(Files.readAllBytes(saved.toPath())));
        // The second click leaves one file in the saved folder and shows the already-saved toast.
        save.performClick();
        assertEquals(1, MainActivity.savedFolder().list().length);
        assertEquals(main.getString(R.string.wa_already_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedGalleryFromTheMenuShowsSavedImagesAndVideosInTheirTabs() throws IOException {
        write(MainActivity.savedFolder(), "x.jpg");
        write(MainActivity.savedFolder(), "y.mp4");
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_saved_gallery);
        // Builds SavedGallery from the intent the menu click started, so it runs with whatever
        // MainActivity put into that intent.
        SavedGallery gallery = Robolectric.buildActivity(SavedGallery.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = gallery.findViewById(R.id.saved_gallery_tabs);
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
        ViewPager pager = gallery.findViewById(R.id.saved_gallery_viewPager);
        // The pager's first child is the Images page and its second the Videos page; each holds
        // its own status_recycler.
        assertEquals(Collections.singletonList("x.jpg"), shown(pager.getChildAt(0)));
        assertEquals(Collections.singletonList("y.mp4"), shown(pager.getChildAt(1)));

        ((RecyclerView) pager.getChildAt(1).findViewById(R.id.status_recycler)).getChildAt(0)
                .findViewById(R.id.status_action).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("content://com.example.aanibrothers.imedia.fileprovider/external/iMedia/whatsapp/y.mp4",
                view.getData().toString());
    }

    @Test
    public void upAndBackCloseSavedGallery() {
        // Built with no intent, since only the up and back handling is under test.
        SavedGallery up = Robolectric.buildActivity(SavedGallery.class).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
        SavedGallery back = Robolectric.buildActivity(SavedGallery.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
