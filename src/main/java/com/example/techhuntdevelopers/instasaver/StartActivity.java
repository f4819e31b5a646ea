/*
 * Runs on launch: it checks storage permission, restores a saved session if there is one, and
 * opens the next screen. An EXIT extra closes it at once. Otherwise it asks for both storage
 * permissions only if neither is held. With permission it waits 1500 ms. Without a stored "userid"
 * it opens LoginActivity. With one, it loads the saved cookie, csrf, user id and session id into
 * InstaProcess and opens UserList. onRequestPermissionsResult applies the same choice straight
 * away, but only when both permissions are granted.
 */
package com.example.techhuntdevelopers.instasaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajts.androidmads.fontutils.FontUtils;

public class StartActivity extends AppCompatActivity {
    Intent intent;
    private RelativeLayout activitySplash;
    private ProgressBar progressbar;
    private TextView textStart;
    private FontUtils fontUtils;
    private Typeface typeface;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on results
     * that carry this code.
     */
    public static int REQUEST_HOME_PAGE = 1;
    String loginValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);
        initView();
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        fontUtils.applyFontToView(textStart, typeface);
        // An intent carrying EXIT set to true closes the splash without checking permissions or
        // any stored session.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            onBackPressed();
        } else {
            loginValue = Helper.getStringPreference(this, "value");

            // Permission is requested only when neither read nor write storage is granted. If
            // either is granted, the splash continues.
            if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_HOME_PAGE);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                            // An empty stored "userid" means no session is saved, so the user is
                            // sent to log in.
                            if (Helper.getStringPreference(StartActivity.this, "userid").equals("")) {
                                intent = new Intent(StartActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // All four InstaProcess values are set before UserList starts, so
                                // it begins with the saved session already in place.
                                InstaProcess.setCookies(Helper.getStringPreference(StartActivity.this, "cooki"));
                                InstaProcess.setCsrf(Helper.getStringPreference(StartActivity.this, "csrf"), null);
                                InstaProcess.setDs_user_id(Helper.getStringPreference(StartActivity.this, "userid"));
                                InstaProcess.setSessionId(Helper.getStringPreference(StartActivity.this, "sessionid"));
                                intent = new Intent(StartActivity.this, UserList.class);
                                startActivity(intent);
                            }

                    }
                }, 1500);

            }
        }

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the request is interrupted, grantResults can be empty. Indexing it then throws, and
        // the catch block shows the retry toast instead.
        try {
            if (requestCode == REQUEST_HOME_PAGE) {
                // Both permissions must be granted here. The check in onCreate, by contrast, lets
                // the app continue if either one is held.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (Helper.getStringPreference(this, "userid").equals("")) {
                            intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        } else {
                            InstaProcess.setCookies(Helper.getStringPreference(this, "cooki"));
                            InstaProcess.setCsrf(Helper.getStringPreference(this, "csrf"), null);
                            InstaProcess.setDs_user_id(Helper.getStringPreference(this, "userid"));
                            InstaProcess.setSessionId(Helper.getStringPreference(this, "sessionid"));
                            intent = new Intent(this, UserList.class);
                            startActivity(intent);
                            finish();
                            return;
                        }
                }
                // Reached when either permission is refused. The user is told why and the splash
                // closes.
                Helper.showToast(this, "Please allow permission to enjoy this app", Toast.LENGTH_LONG);
                finish();
            }
        } catch (Exception e) {
            Helper.showToast(this, "Please allow permission to enjoy this app, try later or restart app", Toast.LENGTH_LONG);
        }
    }

    private void initView() {
        activitySplash = findViewById(R.id.activity_splash);
        progressbar = findViewById(R.id.progressbar);
        textStart = findViewById(R.id.text_start);
    }

    @Override
    public void onBackPressed() {
        // finish follows super.onBackPressed, so the splash also closes when it is reached through
        // the EXIT path in onCreate.
        super.onBackPressed();
        finish();

    }
}
