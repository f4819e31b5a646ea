/*
 * Drives the UserList screen under Robolectric from the account list to one account's stories and
 * on to the viewers. The test waits for two accounts, then opens the first. It waits again until
 * the same userList holds that account's stories, then checks the intents that a video row, a
 * photo row and the search menu item start. The helpers waitUntil, started and media are inherited
 * from InstaTest.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserListTest extends InstaTest {

    /**
     * Measures and lays out the list at 1080 by 1920 first, so the RecyclerView has attached its
     * row views. The position is a child index among those attached rows, read through their
     * txt_name text.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void listsStoryAccountsThenTheirStoriesThenOpensAStory() throws Exception {
        UserList screen = Robolectric.buildActivity(UserList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_user_list);
        waitUntil(() -> screen.userList.size() == 2);
        assertEquals("mountain.views", row(list, 0));
        assertEquals("city.lights", row(list, 1));

        list.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_main).getVisibility());
        assertEquals("mountain.views", ((TextView) screen.findViewById(R.id.txt_username)).getText().toString());
        // Clicking an account refills userList with its stories. A non-null url on the first entry
        // shows the swap is done before the rows are read again.
        waitUntil(() -> screen.userList.get(0).url != null);
        assertEquals("Photo", row(list, 0));
        assertEquals("Video", row(list, 1));
        // Index 1 is the video story, so it must open VideoActivity carrying the story url and the
        // account name.
        list.getChildAt(1).performClick();
        Intent video = started(screen);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(media + "v1.mp4", video.getStringExtra("url"));
        assertEquals("mountain.views", video.getStringExtra("username"));
        list.getChildAt(0).performClick();
        assertEquals(media + "s1.jpg", started(screen).getStringExtra("url"));

        shadowOf(screen).clickMenuItem(R.id.action_search);
        assertEquals(SearchUserActivity.class.getName(), started(screen).getComponent().getClassName());
    }
}
