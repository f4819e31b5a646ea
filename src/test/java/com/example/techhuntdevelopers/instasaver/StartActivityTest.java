/*
 * Tests StartActivity's start-up route. It asks for both storage permissions, and on a grant with
 * no stored session it opens LoginActivity and finishes. With a stored cookie, user id and session
 * and the permissions already granted, it opens UserList after the main looper runs on and loads
 * those values into InstaProcess. A refusal shows a toast and finishes.
 */
package com.example.techhuntdevelopers.instasaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

public class StartActivityTest extends InstaTest {
    /**
     * Order matters: assertArrayEquals compares the request element by element.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void asksForStorageThenOpensLoginOrTheStoredSession() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED for both permissions.
        start.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{0, 0});
        assertEquals(LoginActivity.class.getName(), started(start).getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Arguments are context, value, then key: the stored cookie header, user id and session
        // id.
        Helper.setStringPreference(start, "sessionid=s9; ds_user_id=9", "cooki");
        Helper.setStringPreference(start, "9", "userid");
        Helper.setStringPreference(start, "s9", "sessionid");
        // Granted up front, so the second start has no permission result to wait for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock by 1.5 s so work the activity posted with a delay runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(UserList.class.getName(), started(again).getComponent().getClassName());
        assertEquals("9", InstaProcess.getDs_user_id());
        assertEquals("s9", InstaProcess.getSessionid());
        assertEquals("sessionid=s9; ds_user_id=9", InstaProcess.getCookies());
    }

    @Test
    public void refusedPermissionClosesTheSaver() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // -1 is PackageManager.PERMISSION_DENIED; request code 1 is passed directly, with no
        // request read back first.
        start.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        assertEquals("Please allow permission to enjoy this app", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());
    }
}
