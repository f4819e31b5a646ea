/*
 * Tests SearchUserActivity's search view against the local server. The done action with an empty
 * query leaves the progress bar hidden, "mountain" lists two users in the server's order, and
 * "nobody" empties the list and shows a not-found toast.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchUserActivityTest extends InstaTest {

    @Test
    public void searchListsMatchesToastsNoneAndSkipsAnEmptyQuery() throws Exception {
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // searchview may still be null right after setup, so the test polls until it is set.
        waitUntil(() -> screen.searchview != null);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertEquals(View.GONE, screen.progressbar.getVisibility());

        screen.searchview.setQuery("mountain", true);
        // The progress bar going back to GONE marks the search as finished.
        waitUntil(() -> screen.progressbar.getVisibility() == View.GONE);
        assertEquals(2, screen.mAdapter.getItemCount());
        assertEquals("mountain.views", screen.searchUserList.get(0).username);
        assertEquals("mountain.cafe", screen.searchUserList.get(1).username);

        screen.searchview.setQuery("nobody", true);
        waitUntil(() -> screen.progressbar.getVisibility() == View.GONE);
        assertEquals(0, screen.mAdapter.getItemCount());
        assertEquals("Story Not Found", ShadowToast.getTextOfLatestToast());
    }
}
