/*
 * Gates start-up before HomeActivity. onNetworkConnectionChanged is the single branch point: the
 * delayed check posted in onCreate calls it, and it is the listener method registered in onResume.
 * When online it starts TransferService and tries intentHome, and when offline it opens the
 * network dialog. intentHome first requests any missing permission with code 100, and
 * onRequestPermissionsResult calls it again after a grant. Each pass that reaches HomeActivity
 * adds one to the stored "rateCount" and finishes the splash.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.HelperUtil.AppUtils;
import com.example.aanibrothers.imedia.HelperUtil.ConnectivityReceiver;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.R;
import com.pritelor.preferencemanager.PreferenceManager;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Waits two seconds, then needs both a connection and every listed permission before opening
 * HomeActivity. Otherwise it shows a network dialog or a permission request; a denial closes it.
 */
public class SplashActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private FontUtils fontUtils;
    private Typeface typeface;
    private TextView appTitle;
    private CircularProgressBar progressCircular;
    private PrefManager prefManager;
    /**
     * Checked in this order; only the ones not yet granted are requested, together in one call.
     */
    String[] permissions = {
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.ACCESS_NETWORK_STATE
    };
    private AlertDialog.Builder dialog;
    private Button setting, retry, exit;
    private TextView titleConnection, descConnection;
    private LinearLayout linear, top;
    private Util util;
    /**
     * Created while the activity is constructed on the main thread, so the delayed check runs
     * there; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        prefManager = new PrefManager(getApplicationContext());
        Utils.hideStatusBar(this);

        // permitAll drops every StrictMode check for this thread, so disk and network work on the
        // main thread is not flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        // Comes after the font is loaded because initView applies it to the title.
        initView();

        checkConnection();

        // After 2000 ms the app either starts the transfer service and moves on, or shows the
        // network dialog. onDestroy drops it if the user has left by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onNetworkConnectionChanged(checkConnection());
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 100 is the request code used in CheckingPermissionIsEnabledOrNot. Only the first
            // result is read, but intentHome checks every permission again and asks once more for
            // any still missing. Home needs them all, so a denial closes the splash screen.
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intentHome();
                } else if (grantResults.length > 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * CheckingPermissionIsEnabledOrNot
     */
    public boolean CheckingPermissionIsEnabledOrNot() {
        // If only WRITE_EXTERNAL_STORAGE is missing, a one-item array is requested and false is
        // returned; the flow then goes on in onRequestPermissionsResult.
        List<String> permissionsNeeded = new ArrayList<>();
        for (String perm : permissions) {
            int result = ContextCompat.checkSelfPermission(this, perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(perm);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Intent Next
     */
    public void intentHome() {
        // False means a permission request is under way, so nothing more happens here until its
        // result comes back.
        if (CheckingPermissionIsEnabledOrNot()) {
            if (ConnectivityReceiver.isConnected()) {
                // Counts each trip from the splash to HomeActivity in the shared preferences.
                PreferenceManager.getInstance().putInt("rateCount", PreferenceManager.getInstance().getInt("rateCount") + 1);
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                // Checks again and, if still offline, opens the network dialog.
                onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
            }
        }
    }

    /**
     * method to check connection
     */
    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register the connection listener
        AppUtils.getInstance().setConnectivityListener(SplashActivity.this);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message on this handler, the pending two-second
        // check included.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            // Starts the AWS S3 TransferService before moving on; each online call starts it
            // again.
            startService(new Intent(getApplicationContext(), TransferService.class));
            intentHome();
        } else {
            newtworkDialog(this);
        }
    }

    /**
     * Network dialog
     *
     * @param context
     */
    public void newtworkDialog(Context context) {
        // Each call builds a new dialog and rebinds exit, setting and retry to its own fresh
        // views; the dialog is cancelable, so it can be dismissed without choosing any button.
        dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.custom_network_dialog, null);
        initViews(view);
        dialog.setView(view);
        AlertDialog alertDialog = dialog.create();

        exit.setOnClickListener(v ->
        {
            alertDialog.dismiss();
            // finishAffinity closes the activities of this task below it, and System.exit then
            // ends the whole process.
            finishAffinity();
            System.exit(0);
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Checks again: online goes on to intentHome, offline opens a new dialog.
                onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Opens the phone app's network settings by explicit component name, or the
                // system's wireless settings where that screen is missing or not exported.
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
        // Transparent so that only the custom layout's own background shows around the content.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Initialization of views
     *
     * @param view
     */
    private void initViews(View view) {
        top = view.findViewById(R.id.top);
        titleConnection = view.findViewById(R.id.title_connection);
        linear = view.findViewById(R.id.linear);
        descConnection = view.findViewById(R.id.desc_connection);
        exit = view.findViewById(R.id.exit);
        setting = view.findViewById(R.id.setting);
        retry = view.findViewById(R.id.retry);

        // typeface is already loaded here, since onCreate sets it before any dialog can open.
        fontUtils.applyFontToView(titleConnection, typeface);
        fontUtils.applyFontToView(descConnection, typeface);
        fontUtils.applyFontToView(exit, typeface);
        fontUtils.applyFontToView(setting, typeface);
        fontUtils.applyFontToView(retry, typeface);
    }

    /**
     * Initialization viws
     */
    private void initView() {
        progressCircular = findViewById(R.id.progress_circular);
        appTitle = findViewById(R.id.app_title);
        fontUtils.applyFontToView(appTitle, typeface);
    }
}
