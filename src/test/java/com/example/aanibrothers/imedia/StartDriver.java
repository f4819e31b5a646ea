/*
 * Walks the app under Robolectric from its launcher activity to HomeActivity, printing what each
 * screen shows on the way, while the sample bucket serves files for the whole walk. start() gets
 * the launch intent from the package manager, then alternates launch, which builds, sets up and
 * prints a screen, with use, which acts on that screen and returns the intent it started next.
 * Once a HomeActivity is built it prints the toolbar menu and the drawer entries. The bucket must
 * be started before the first activity and is stopped in finally, so it is released even when a
 * step throws.
 */
package com.example.aanibrothers.imedia;

import static com.example.aanibrothers.imedia.Activity.Screens.texts;
import static com.example.aanibrothers.imedia.Activity.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Activity.IntroductionActivity;
import com.example.aanibrothers.imedia.Activity.Screens;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.Pojo.DataModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start (README "Start"): the replacement S3 server with the sample bucket, the manifest's
 * Application and launcher activity, each started activity followed to Home as a user would go,
 * and what each screen shows printed. Not part of the test suite: mvn -B -q test -Dtest=StartDriver
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    @Test
    public void start() throws Exception {
        SampleBucket.start();
        try {
            say("S3 bucket: stubs/bucket at " + System.getProperty("s3.endpoint"));
            say("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // The launcher comes from the package's manifest entry, so the walk follows whatever
            // activity the app declares rather than a class named here.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            say("Launcher: " + intent.getComponent().getClassName());
            Activity screen = launch(intent);
            // The loop has no step limit and ends only when a built screen is a HomeActivity; if a
            // screen starts nothing, use returns null and launch then fails reading the component
            // of that null intent.
            while (!(screen instanceof HomeActivity)) {
                screen = launch(use(screen));
            }
            // The menu is read after launch has idled the looper, so items the activity adds
            // during setup are included.
            Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
            for (int i = 0; i < menu.size(); i++) say("  menu: " + menu.getItem(i).getTitle());
            ListView drawer = screen.findViewById(R.id.left_drawer);
            // Position 0 is skipped; every later entry is cast to DataModel, so the drawer's
            // adapter must hold DataModel items from index 1 on.
            for (int i = 1; i < drawer.getCount(); i++) say("  drawer: " + ((DataModel) drawer.getItemAtPosition(i)).getName());
        } finally {
            SampleBucket.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // asSubclass turns a component that is not an Activity into a ClassCastException before
        // anything is built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are read.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the printed text
        // includes it.
        shadowOf(Looper.getMainLooper()).idle();
        say("\n== " + type.getSimpleName() + ": " + title(screen));
        show(screen);
        return screen;
    }

    /** Does on the screen what a user does there, until it starts the next activity. */
    private static Intent use(Activity screen) {
        if (screen instanceof IntroductionActivity) {
            // Paging starts only once the videos index has rows in the database; until polls this
            // condition.
            until(() -> SQLite.select().from(VideosDBModel.class).queryList().size() > 0);
            say("  videos index stored: " + SQLite.select().from(VideosDBModel.class).queryList().size() + " videos");
            View page = ((ViewGroup) screen.findViewById(R.id.fragment_container)).getChildAt(0);
            // Five clicks, i from 1 to 5, each printed as the next page, so the output runs from
            // "page 2" to "page 6".
            for (int i = 1; i < 6; i++) {
                page.performClick();
                say("  page " + (i + 1) + ": " + texts(page));
            }
            say("  tap Finish");
            screen.findViewById(R.id.finish).performClick();
        } else {
            say("  (two seconds)");
            // Advancing the main looper's clock by two seconds runs the delayed work posted within
            // that window, which is how a timed screen moves on without a tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        // An intent without a component is taken to be the permission request started by
        // requestPermissions; its names are granted and the result is delivered by hand.
        if (next != null && next.getComponent() == null) {
            String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            say("  asks for permissions, granted: " + String.join(", ", asked));
            // Granting in the shadow application makes later permission checks pass, not only the
            // callback below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // The request code 100 is passed as is, so the activity's handler reacts only if it
            // asked with that same code.
            screen.onRequestPermissionsResult(100, asked, granted);
            // The activity is expected to start its next screen from the permission callback, so
            // the queue is read again after it.
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    private static String title(Activity screen) {
        // The support action bar's title is preferred when there is one; String.valueOf prints a
        // null title as "null" instead of throwing.
        if (screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null) {
            return String.valueOf(((AppCompatActivity) screen).getSupportActionBar().getTitle());
        }
        return String.valueOf(screen.getTitle());
    }

    private static void show(Activity screen) {
        say("  shows: " + texts(screen.getWindow().getDecorView()));
        // The latest dialog is tracked across screens, so only one still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) say("  dialog: " + texts(dialog.getWindow().getDecorView()));
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
