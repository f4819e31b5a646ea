/*
 * Plays a remote video passed in the "url" intent extra and offers three floating-menu actions on
 * it: save, share, and repost to Instagram. onCreate reads the URL and title, queues playback,
 * takes the file name from the URL's last path segment, and sets the download button's icon by
 * whether that file already exists on external storage. Each action checks the network through
 * Helper and then runs an AsyncTask. igSaver streams the video into an app-named folder behind a
 * progress dialog. igShare and igRepost both call getLocalBitmapUri to copy the video into a cache
 * directory and pass its FileProvider URI to a send intent. The fields set in onCreate
 * (downloadURL, videoname, downloadfile, myCacheDir) are read by these tasks, so onCreate must
 * have run first.
 */
package com.example.techhuntdevelopers.instasaver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.aanibrothers.customplayer.UniversalMediaController;
import com.example.aanibrothers.customplayer.UniversalVideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener, UniversalVideoView.VideoViewCallback {
    private int cachedHeight;
    public String downloadURL;
    File downloadfile;
    FloatingActionMenu materialDesignFAM;
    FloatingActionButton txtDownload;
    FloatingActionButton txtRepost;
    FloatingActionButton txtShare;
    private UniversalMediaController mediaController;
    FloatingActionMenu menu;
    public File myCacheDir;
    public String strTitle;
    private FrameLayout videoLayout;
    private UniversalVideoView videoView;
    public String videoname;

    /**
     * Shares the video through a general chooser. doInBackground copies it off the UI thread, and
     * the uri field carries the result to onPostExecute, because the task's List result is always
     * null.
     */
    private class igShare extends AsyncTask<String, String, List<String>> {
        ProgressDialog pDialog;
        Uri uri;

        igShare() {
        }

        protected void onPreExecute() {
            // The dialog cannot be dismissed by touching outside it, so the user waits until the
            // copy ends.
            pDialog = new ProgressDialog(VideoActivity.this);
            pDialog.setMessage("Sharing the video");
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            super.onPreExecute();
        }

        protected List<String> doInBackground(String... urls) {
            try {
                this.uri = getLocalBitmapUri();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * uri is null when the copy failed; that is reported and no intent is sent.
         */
        protected void onPostExecute(List<String> detail_arr) {
            this.pDialog.dismiss();
            if (this.uri == null) {
                Helper.showToast(VideoActivity.this, "Error while sharing", Toast.LENGTH_LONG);
                return;
            }
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, this.uri);
                startActivity(Intent.createChooser(share, "Share video"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Makes the same cached copy as igShare, but the send intent is limited to the Instagram
     * package.
     */
    private class igRepost extends AsyncTask<String, String, List<String>> {
        ProgressDialog pDialog;
        Uri uri;

        igRepost() {
        }

        protected void onPreExecute() {
            this.pDialog = new ProgressDialog(VideoActivity.this);
            this.pDialog.setMessage("Reposting the video");
            this.pDialog.setCanceledOnTouchOutside(false);
            this.pDialog.show();
            super.onPreExecute();
        }

        protected List<String> doInBackground(String... urls) {
            try {
                // Runs getLocalBitmapUri, which does network and file I/O, on the worker thread;
                // any exception leaves uri null.
                this.uri = getLocalBitmapUri();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(List<String> detail_arr) {
            this.pDialog.dismiss();
            try {
                // A null uri, or an exception while starting the chooser, falls through to the
                // error toast below. Only a successful start returns early.
                if (this.uri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, this.uri);
                    share.setType("video/*");
                    share.setPackage("com.instagram.android");
                    startActivity(Intent.createChooser(share, "Share this Story to Instagram."));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Helper.showToast(VideoActivity.this, "Cant share to Instagram! Error!", Toast.LENGTH_LONG);
        }
    }

    /**
     * Downloads the video into a file and reports progress as a whole percent through
     * publishProgress and onProgressUpdate.
     */
    private class igSaver extends AsyncTask<String, Integer, List<String>> {
        File file;
        ProgressDialog pDialog;

        igSaver() {
        }

        protected void onPreExecute() {
            this.pDialog = new ProgressDialog(VideoActivity.this);
            this.pDialog.setMessage("Saving the video to the folder " + getString(R.string.app_name));
            // The bar's max of 100 matches the percent values sent from doInBackground.
            this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.pDialog.setCanceledOnTouchOutside(false);
            this.pDialog.setMax(100);
            this.pDialog.show();
            super.onPreExecute();
        }

        protected List<String> doInBackground(String... aurl) {
            File folder;
            int count;
            // With external storage mounted, the target is the app-named folder under the external
            // root; otherwise it goes under the app's private files directory, with its parent
            // created by mkdirs.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                this.file = new File(folder.getAbsolutePath() + "/" + videoname);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                if (!this.file.exists()) {
                    try {
                        this.file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                this.file = new File(getFilesDir(), getString(R.string.app_name) + "/" + videoname);
                if (!this.file.exists()) {
                    this.file.getParentFile().mkdirs();
                }
            }
            try {
                // This connection is used only to read Content-Length for the percentages. The
                // bytes come from a second stream opened by URL.getContent.
                HttpURLConnection conexion = (HttpURLConnection) new URL(downloadURL).openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                FileOutputStream fos = new FileOutputStream(this.file);
                InputStream is = (InputStream) new URL(downloadURL).getContent();
                byte[] buffer = new byte[1024];
                long total = 0;
                while (true) {
                    count = is.read(buffer);
                    total += count;
                    // The multiply is done on a long, so large files do not overflow an int.
                    // Example: a 2048-byte file gives 100 * 1024 / 2048 = 50 after the first full
                    // read.
                    publishProgress((int) ((100 * total) / lenghtOfFile));
                    if (count == -1) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                // A failed download leaves no empty or partial file behind and ends in
                // onCancelled, which reports it.
                this.file.delete();
                cancel(false);
                return null;
            }
        }

        /**
         * Runs on the UI thread for each publishProgress call from doInBackground.
         */
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            this.pDialog.setProgress(progress[0]);
        }

        /**
         * Runs on the UI thread after a download that succeeded; doInBackground always returns
         * null, so nothing here depends on its result.
         */
        protected void onPostExecute(List<String> detail_arr) {
            try {
                this.pDialog.dismiss();
                Helper.showToast(VideoActivity.this, "Video is Saved", Toast.LENGTH_LONG);
                txtDownload.setImageResource(R.drawable.ic_done);
                txtDownload.setLabelText("Downloaded");
                /*
                This code is compulsory to make the downloaded file visible in gallery
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The scan-completed callback ignores its result. The toast and button change
                    // above do not wait for the scan.
                    MediaScannerConnection.scanFile(VideoActivity.this, new String[]{this.file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String s, Uri uri) {//Do Nothing
                        }
                    });
                } else {
                    // On versions before KitKat, a media-mounted broadcast for the file's URI is
                    // sent instead of a scan.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(this.file)));
                }
            } catch (Exception e) {
                Helper.showToast(VideoActivity.this, "Error while downloading, try later", Toast.LENGTH_LONG);
            }
        }

        /**
         * AsyncTask calls this variant, instead of onPostExecute, after cancel() has been called
         * and doInBackground has returned.
         */
        protected void onCancelled(List<String> detail_arr) {
            this.pDialog.dismiss();
            Helper.showToast(VideoActivity.this, "Error while downloading, try later", Toast.LENGTH_LONG);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The "url" extra must be present, because playback and the file-name derivation below
        // call methods on it.
        this.downloadURL = getIntent().getStringExtra("url");
        this.strTitle = getIntent().getStringExtra("username");
        this.videoLayout = findViewById(R.id.video_layout);
        this.videoView = findViewById(R.id.videoView);
        this.mediaController = findViewById(R.id.media_controller);
        this.videoView.setMediaController(this.mediaController);
        this.menu = findViewById(R.id.material_design_android_floating_action_menu);
        this.txtDownload = findViewById(R.id.txt_download);
        this.txtShare = findViewById(R.id.txt_share);
        this.txtRepost = findViewById(R.id.txt_repost);
        this.materialDesignFAM = findViewById(R.id.material_design_android_floating_action_menu);
        this.menu.setClosedOnTouchOutside(true);
        setVideoAreaSize(this.downloadURL);
        // Keeps what follows the last slash; for "a/b/clip.mp4" this gives "clip.mp4". With no
        // slash, lastIndexOf returns -1 and the whole string is used.
        this.videoname = this.downloadURL.substring(this.downloadURL.lastIndexOf("/") + 1);
        // Always points at the external-storage location. downloadVideo checks this path to decide
        // whether to start a download.
        this.downloadfile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + this.videoname);
        if (this.downloadfile.exists()) {
            this.txtDownload.setImageResource(R.drawable.ic_done);
            this.txtDownload.setLabelText("Downloaded");
        } else {
            this.txtDownload.setImageResource(R.drawable.ddd);
            this.txtDownload.setLabelText("Download");
        }
        this.txtDownload.setOnClickListener(this);
        this.txtRepost.setOnClickListener(this);
        this.txtShare.setOnClickListener(this);
        // Picks a ".data" folder in the external cache when storage is mounted, or in the internal
        // cache otherwise. getLocalBitmapUri creates it when first needed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            this.myCacheDir = new File(getExternalCacheDir() + "/.data");
        } else {
            this.myCacheDir = new File(getCacheDir() + "/.data");
        }
    }

    /**
     * Posting the Runnable to the layout delays setting the path and starting playback until the
     * view hierarchy runs it on the UI thread.
     */
    private void setVideoAreaSize(final String linkDownloadMp4) {
        this.videoLayout.post(new Runnable() {
            public void run() {
                videoView.setVideoPath(linkDownloadMp4);
                videoView.requestFocus();
                videoView.start();
            }
        });
    }

    /**
     * The VideoViewCallback methods here are left empty, so playback events and scale changes
     * cause no action.
     */
    public void onStart(MediaPlayer mp) {
    }

    public void onBufferingStart(MediaPlayer mp) {
    }

    public void onBufferingEnd(MediaPlayer mp) {
    }

    public void onPause(MediaPlayer mp) {
    }

    /**
     * Dispatches by view id to one of the three actions; clicks from any other view are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_download:
                downloadVideo();
                return;
            case R.id.txt_repost:
                repostVideo();
                return;
            case R.id.txt_share:
                sharevideo();
                return;
            default:
                return;
        }
    }

    public void onScaleChange(boolean isFullscreen) {
    }

    /**
     * The network check comes first, so when offline the connection toast is shown even if the
     * file already exists.
     */
    private void downloadVideo() {
        if (Helper.isNetwork(this)) {
            if (!this.downloadfile.exists()) {
                new igSaver().execute();
                return;
            } else {
                Helper.showToast(this, "Video is already downloaded", Toast.LENGTH_LONG);
                return;
            }
        }
        Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
    }

    /**
     * Reposting always makes a fresh cached copy; it does not reuse a saved download.
     */
    private void repostVideo() {
        if (Helper.isNetwork(this)) {
            new igRepost().execute();
        } else {
            Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
        }
    }

    /**
     * Copies the whole remote video into a new file in myCacheDir, named by the current time in
     * milliseconds. It returns a content URI for that file, or null if any step throws. Each call
     * leaves a separate copy behind. It is called from the background step of igShare and igRepost
     * and does network I/O, so it must not run on the UI thread.
     */
    public Uri getLocalBitmapUri() {
        InputStream is;
        if (!this.myCacheDir.exists()) {
            this.myCacheDir.mkdir();
        }
        File file = new File(this.myCacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        // A file left by an earlier call in the same millisecond is removed before being
        // rewritten.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            is = (InputStream) new URL(this.downloadURL).getContent();
            byte[] buf = new byte[1024];
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                outStream.write(buf, 0, len);
            }
            outStream.close();
            is.close();
            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // configured for the app that covers this cache path, or getUriForFile throws and null
            // is returned.
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same network gate as reposting; the chooser appears only after igShare finishes its copy.
     */
    private void sharevideo() {
        if (Helper.isNetwork(this)) {
            new igShare().execute();
        } else {
            Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
        }
    }


    /**
     * Closes an open menu and then still calls super, so one back press both closes the menu and
     * leaves the screen.
     */
    public void onBackPressed() {
        if (this.menu.isOpened()) {
            this.menu.close(true);
        }
        super.onBackPressed();
    }
}
