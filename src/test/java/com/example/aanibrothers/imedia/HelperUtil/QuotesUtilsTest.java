/*
 * Serves the sample bucket from a local S3Server. It checks that QuotesUtils.getAllQuotes fetches
 * the quotes index, splits it into captions and quotes, and passes both to the callback with the
 * dialog it was given, still showing and with its animation loaded.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.example.aanibrothers.imedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import s3local.S3Server;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuotesUtilsTest {

    @Test
    public void quotesIndexIsSplitByTypeAndHandedOnWithTheOpenDialog() throws Exception {
        // Port 0 lets the server pick a free port; url() then gives the address to request.
        S3Server server = new S3Server(new File("stubs/bucket")).start(0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CustomProgressDialog pd = new CustomProgressDialog(activity, "Loading ...");
            LottieAnimationView animation = pd.findViewById(R.id.animationView);
            List<Object> got = new ArrayList<>();
            // The callback receives dialog, captions and quotes; storing them in that order lets
            // the checks below read them by index.
            QuotesUtils.getAllQuotes(activity, (dialog, captions, quotes) -> {
                got.add(dialog);
                got.add(captions);
                got.add(quotes);
            }, server.url() + "/bucket/quotes/quotes_index.json?Expires=1", pd);
            // Up to 250 rounds of 20 ms, about 5 s, until the callback has run and the dialog's
            // animation has a composition. Idling the main looper lets the posted work run.
            for (int i = 0; i < 250 && (got.isEmpty() || animation.getComposition() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertSame(pd, got.get(0));
            assertTrue(pd.isShowing());
            assertNotNull(animation.getComposition());
            // Unchecked casts: the list holds Object, but positions 1 and 2 were filled with the
            // two lists.
            List<NameItem> captions = (List<NameItem>) got.get(1), quotes = (List<NameItem>) got.get(2);
            assertEquals("Love", captions.get(0).getCategory());
            assertEquals("Hindi", captions.get(1).getLang());
            assertEquals("You are my sunshine.", captions.get(0).getCaptions().get(1).getStatus());
            assertEquals("Motivation", quotes.get(0).getCategory());
            assertEquals("ज़िंदगी एक सफ़र है।", quotes.get(1).getCaptions().get(0).getStatus());
        } finally {
            // Stopped in finally, so a failing assertion does not leave the server running.
            server.stop();
        }
    }
}
