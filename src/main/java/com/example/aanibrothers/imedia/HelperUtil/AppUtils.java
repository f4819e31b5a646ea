/*
 * On creation, it keeps itself in a static instance and registers itself as ConnectivityReceiver's
 * static listener. It then relaxes the StrictMode thread policy and initializes Fresco, Hawk,
 * FileDownloader, PreferenceManager, DBFlow and PRDownloader. When a connectivity change is
 * reported and ConnectivityReceiver says the device is connected, it starts the S3
 * TransferService.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.nikadsGeneratedDatabaseHolder;
import com.pritelor.preferencemanager.PreferenceManager;

import sollebex.nikunj.nikads.view.NikssApp;

public class AppUtils extends NikssApp implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Null until onCreate runs; getInstance returns this field as is, so callers before then get
     * null.
     */
    public static AppUtils mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        setConnectivityListener(this);

        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lets every operation, such as disk or network access on the main thread,
            // pass without StrictMode reacting.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Fresco.initialize(this);
        Hawk.init(this).build();
        FileDownloader.setup(this);
        PreferenceManager.init(this);
        FlowManager.init(new FlowConfig.Builder(this)
                .addDatabaseHolder(nikadsGeneratedDatabaseHolder.class)
                .build());

        PRDownloader.initialize(this, PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .build());
    }

    public static synchronized AppUtils getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The decision comes from ConnectivityReceiver.isConnected() at call time; TransferService
        // is started only when it reports a connection, and nothing is done on loss.
        if (ConnectivityReceiver.isConnected()) {
            getApplicationContext().startService(new Intent(getApplicationContext(), TransferService.class));
        }
    }

}
