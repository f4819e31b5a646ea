/*
 * Shows a layout for one second, then asks Base_am_interstial_new to show an interstitial. It
 * opens CustomActivity once the listener reports that the ad was closed or failed.
 */
package com.example.aanibrothers.imedia.StickersLib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class SplashStickerActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds passed to postDelayed. It is static and not final, so changing it
     * affects every later launch.
     */
    private static int SPLASH_TIME_OUT = 1000;

    Base_am_interstial_new base_am_interstial_new;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_);
        base_am_interstial_new = new Base_am_interstial_new(this);
        // The Handler binds to the looper of the thread running onCreate, which is the main
        // thread, so the ad call and startActivity run on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {

                        Intent i = new Intent(SplashStickerActivity.this, CustomActivity.class);
                        startActivity(i);
                        // Finishing removes the splash from the back stack, so pressing Back in
                        // CustomActivity does not return here.
                        finish();
                    }

                    @Override
                    public void onAdInstallClick() {
                    }

                    @Override
                    public void onAdFailedClick() {
                        Intent i = new Intent(SplashStickerActivity.this, CustomActivity.class);
                        startActivity(i);
                        finish();

                    }
                });

            }
        }, SPLASH_TIME_OUT);
    }
}
