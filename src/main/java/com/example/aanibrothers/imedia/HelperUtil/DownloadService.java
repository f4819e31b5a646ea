/*
 * Downloads one file per intent on the IntentService worker thread, using the extras "type", "url"
 * and "name". initDownload runs a blocking Retrofit request and hands the body to downloadFile,
 * which streams it into a folder under external storage chosen by type. Progress goes to
 * notification 0 and to the local broadcast "message_progress" as a Download object, at most once
 * per elapsed second. onDownloadComplete then posts progress 100 and a finished notification.
 * onHandleIntent sets up the notification builder and manager before anything posts.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadService extends IntentService {

    /**
     * Total size in whole megabytes, truncated by the int cast; set inside the read loop and read
     * by sendNotification for its "x/y MB" text.
     */
    private int totalFileSize;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setSmallIcon(R.mipmap.ic_nav_downloads)
                .setContentTitle("Downloading..")
                .setContentText("Preparing for file..")
                .setOngoing(false)
                .setAutoCancel(true);
        // Every post and update uses id 0, so each one replaces the previous notification instead
        // of stacking.
        notificationManager.notify(0, notificationBuilder.build());

        initDownload(intent.getStringExtra("type"), intent.getStringExtra("url"), intent.getStringExtra("name"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void initDownload(String type, String url, String name) {
        // execute blocks, which is allowed here since onHandleIntent runs on a worker thread.
        Call<ResponseBody> request = ApiClient.getClient().create(ApiInterface.class).downloadFile(url);
        try {
            // An error status gives no body; it is reported like a failed connection.
            Response<ResponseBody> response = request.execute();
            if (response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            // The type extra decides the extension added back in downloadFile: ".mp4" for
            // "videos", ".png" for "photos" and "wallpapers".
            downloadFile(type, name.replaceAll(".png", ""), response.body());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadFile(String type, String name, ResponseBody body) throws IOException {
        int count;
        String filename = "";
        File destinationFile = null;
        if (type.equals("videos")) {
            filename = name + ".mp4";
            // The leading slash does not make this absolute; File(parent, child) joins it under
            // the external storage root, giving e.g. <root>/iMedia/videos.
            destinationFile = new File(Environment.getExternalStorageDirectory(), "/iMedia/videos/");
            // have the object build the directory structure, if needed.
            if (!destinationFile.exists())
                destinationFile.mkdirs();
        } else if (type.equals("photos")) {
            filename = name + ".png";
            destinationFile = new File(Environment.getExternalStorageDirectory(), "/iMedia/photos/");
            // have the object build the directory structure, if needed.
            if (!destinationFile.exists())
                destinationFile.mkdirs();
        } else if (type.equals("wallpapers")) {
            filename = name + ".png";
            destinationFile = new File(Environment.getExternalStorageDirectory(), "/iMedia/wallpapers/");
            // have the object build the directory structure, if needed.
            if (!destinationFile.exists())
                destinationFile.mkdirs();
        }
        File outputFile = new File(destinationFile.getAbsolutePath(), filename);

        // A file left by an earlier download with the same name is removed first, so the new
        // download replaces it.
        if (outputFile.exists())
            outputFile.delete();
        byte data[] = new byte[4096];
        long startTime = System.currentTimeMillis();
        int timeCount = 1;
        long fileSize = body.contentLength();
        InputStream bis = new BufferedInputStream(body.byteStream(), 8192);
        OutputStream output = new FileOutputStream(outputFile);

        long total = 0;
        double downloaded = 0;
        while ((count = bis.read(data)) != -1) {
            total += count;
            // Worked case for a 5,242,880-byte body after 1,572,864 bytes: totalFileSize = 5,
            // downloaded = round(1.5) = 2, progress = 157,286,400 / 5,242,880 = 30 by long
            // division.
            totalFileSize = (int) (fileSize / (Math.pow(1024, 2)));
            downloaded = Math.round((double) total / (Math.pow(1024, 2)));
            double progress = (double) ((total * 100) / fileSize);

            // Elapsed time since streaming began. The nth report waits for the first chunk after n
            // seconds; after a gap longer than a second, every following chunk reports until the
            // threshold catches up.
            long currentTime = System.currentTimeMillis() - startTime;

            Download download = new Download();
            download.setTotalFileSize(totalFileSize);

            // report progress at most once per second
            if (currentTime > 1000 * timeCount) {
                download.setCurrentFileSize((int) downloaded);
                download.setProgress((int) progress);
                sendNotification(download);
                timeCount++;
            }

            output.write(data, 0, count);
        }
        onDownloadComplete();
        output.flush();
        output.close();
        bis.close();
    }

    private void sendNotification(Download download) {

        sendIntent(download);

        // The bar is determinate with a maximum of 100; the text shows whole megabytes so far over
        // the truncated total.
        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText("Downloading file... " + download.getCurrentFileSize() + "/" + totalFileSize + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendIntent(Download download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    private void onDownloadComplete() {
        // This Download sets only progress; its other fields keep whatever defaults the Download
        // class gives them.
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);

        notificationManager.cancel(0);
        // setProgress(0, 0, false) removes the bar; cancel followed by notify reposts id 0 with
        // the finished title and text.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle("iMedia Download Complete");
        notificationBuilder.setContentText("File Downloaded Complete");
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }
}
