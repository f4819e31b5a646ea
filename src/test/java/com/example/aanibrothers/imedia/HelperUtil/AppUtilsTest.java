/*
 * No application class is configured here, unlike the other tests, so Robolectric uses the app's
 * own, which the tests expect to be AppUtils. The tests check what its start-up leaves behind:
 * Fresco, Hawk and PreferenceManager ready, both DBFlow holders registered, and AppUtils set as
 * the connectivity listener. Connectivity broadcasts are sent through the application and
 * delivered by idling the main looper. The tests then look at the started service, or at the
 * values a replacement listener received.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.hawk.Hawk;
import com.pritelor.preferencemanager.PreferenceManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void startInitialisesTheLibrariesAndBothDatabases() {
        AppUtils app = AppUtils.getInstance();
        // An AppUtils instance here shows the app's own start-up code ran, so the checks below see
        // its side effects.
        assertTrue(app instanceof AppUtils);
        assertTrue(Fresco.hasBeenInitialized());
        assertTrue(Hawk.isBuilt());
        PreferenceManager.getInstance().putInt("count", 3);
        assertEquals(3, PreferenceManager.getInstance().getInt("count"));
        // the app's own tables (GeneratedDatabaseHolder) and the ad library's (its holder)
        VideosDBModel video = new VideosDBModel();
        video.setVidUrl("http://127.0.0.1/v.mp4");
        video.setCatName("Love");
        video.save();
        // One row after one save means the app's table exists and started empty in this test's
        // database.
        assertEquals(1, SQLite.select().from(VideosDBModel.class).queryList().size());
        // The ad library's table can be queried too and is empty, so both holders were registered
        // at start-up.
        assertEquals(0, SQLite.select().from(AdsResponce.class).queryList().size());
        // The same adapter object on both calls shows that FlowManager hands back one adapter per
        // model class.
        assertSame(FlowManager.getModelAdapter(VideosDBModel.class), FlowManager.getModelAdapter(VideosDBModel.class));
    }

    @Test
    public void beforeAnyScreenAConnectivityChangeStartsTheTransferService() {
        // The receiver's static listener field is expected to hold the application before any
        // screen replaces it.
        assertSame(AppUtils.getInstance(), ConnectivityReceiver.connectivityReceiverListener);
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it must be idled before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The test expects the application, as listener, to react by starting the transfer
        // service.
        assertEquals(TransferService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void connectivityChangeReachesTheListener() {
        final List<Boolean> seen = new ArrayList<>();
        // Replaces the application as the listener, so later broadcasts report to this list
        // instead.
        AppUtils.getInstance().setConnectivityListener(new ConnectivityReceiver.ConnectivityReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                seen.add(isConnected);
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default active network counts as connected, which the test expects to give
        // true first.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected, so the second broadcast must report false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        assertTrue(seen.get(0));
        assertTrue(!seen.get(1));
    }
}
