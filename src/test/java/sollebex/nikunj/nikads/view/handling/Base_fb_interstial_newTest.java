package sollebex.nikunj.nikads.view.handling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sollebex.nikunj.nikads.view.i.InterstialListner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Base_fb_interstial_newTest {

    @Test
    public void aFailedLoadClosesTheProgressDialogAndReportsOnAdFailedClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final StringBuilder events = new StringBuilder();
        new Base_am_interstial_new(activity).ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                events.append("close ");
            }

            @Override
            public void onAdFailedClick() {
                events.append("failed ");
            }

            @Override
            public void onAdInstallClick() {
                events.append("install ");
            }
        });
        assertEquals("failed ", events.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
