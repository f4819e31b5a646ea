/*
 * Shows one image, given by the "url" intent extra, full screen with Glide and offers four
 * floating-menu actions: download, set-as, share and repost. Two pieces of state link them.
 * `bitmap` is filled only once Glide has decoded the image, and share and repost need it.
 * `downloadfile`, the expected saved path worked out in onCreate, decides the download label,
 * whether a download starts, and whether set-as is offered. Downloading runs in the inner
 * AsyncTask, which writes the bytes to the path from getFilename and then asks the media scanner
 * to index the file. Share and repost instead re-encode the in-memory bitmap as a JPEG in a
 * private cache folder and send it through a FileProvider URI.
 */
package com.example.techhuntdevelopers.instasaver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ImageActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgFull;
    ProgressBar progressBar;
    /**
     * URI of the saved file, built anew each time the set-as action runs.
     */
    Uri mainUri;
    /**
     * Computed once in onCreate. Its existence on disk drives the download button label, the
     * set-as check and the skip of repeated downloads.
     */
    File downloadfile;
    /**
     * imgname is everything after the last slash of downloadURL, so a URL ending in "a/b/pic.jpg"
     * gives "pic.jpg"; saved and set-as paths are built from it.
     */
    public String downloadURL, imgname;
    /**
     * Set by the download task through getFilename and read again in onPostExecute to point the
     * media scan at the written file.
     */
    File filename;
    /**
     * Stays null until Glide's onResourceReady runs, so share and repost show a "wait" toast until
     * the image has decoded.
     */
    Bitmap bitmap;
    SharedPreferences loadCounter, preferences;
    public String strTitle;
    /**
     * menu and materialDesignFAM are looked up from the same view id, so both refer to one menu
     * widget.
     */
    FloatingActionMenu menu;
    FloatingActionButton txtShare, txtDownload, txtRepost, txtSetas;
    FloatingActionMenu materialDesignFAM;
    File file;
    /**
     * A ".data" folder inside the external cache directory when external storage is mounted,
     * otherwise inside the internal cache directory; chosen at the end of onCreate.
     */
    public File myCacheDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // downloadURL must be present: it is handed to Glide and cut with substring further down,
        // and a null value would throw there.
        downloadURL = getIntent().getStringExtra("url");
        strTitle = getIntent().getStringExtra("username");
        imgFull = findViewById(R.id.full_image);
        progressBar = findViewById(R.id.progressbar_image);
        menu = findViewById(R.id.material_design_android_floating_action_menu);
        txtDownload = findViewById(R.id.txt_download);
        txtShare = findViewById(R.id.txt_share);
        txtRepost = findViewById(R.id.txt_repost);
        txtSetas = findViewById(R.id.txt_setas);
        materialDesignFAM = findViewById(R.id.material_design_android_floating_action_menu);
        menu.setClosedOnTouchOutside(true);
        // Images are cropped to fill the view, kept out of Glide's memory cache and stored in its
        // disk cache in both source and transformed forms.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Both listener callbacks hide the spinner. Returning false lets Glide go on with its
        // normal handling, so the image or error state is still set on imgFull.
        Glide.with(this).load(downloadURL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // The cast relies on the decoded resource being a BitmapDrawable; the
                        // bitmap kept here is what share and repost compress later.
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                        return false;
                    }
                })
                .apply(options)
                .thumbnail(Glide.with(this).load(downloadURL))
                .into(imgFull);

        // Private preferences file named after the app_name string.
        preferences = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        imgname = downloadURL.substring(downloadURL.lastIndexOf("/") + 1);
        // Built as external storage root, then app_name, then imgname. This matches the file
        // getFilename creates when storage is mounted, so the check below sees earlier downloads.
        downloadfile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + imgname);
        if (downloadfile.exists()) {
            Log.e("imgname", downloadfile + "if");
            txtDownload.setImageResource(R.drawable.ic_done);
            txtDownload.setLabelText("Downloaded");
        } else {
            Log.e("imgname", downloadfile + "else");
            txtDownload.setImageResource(R.drawable.ddd);
            txtDownload.setLabelText("Download");
        }
        txtDownload.setOnClickListener(this);
        txtRepost.setOnClickListener(this);
        txtShare.setOnClickListener(this);
        txtSetas.setOnClickListener(this);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            myCacheDir = new File(getExternalCacheDir() + "/" + ".data");
        } else {
            myCacheDir = new File(getCacheDir() + "/" + ".data");
        }
    }


    @Override
    public void onClick(View view) {
        // All four menu buttons share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.txt_setas:
                // Set-as works only on a file already saved by the download action; it never uses
                // the in-memory bitmap.
                if (downloadfile.exists()) {
                    // From API 22 up the file is exposed through FileProvider with authority
                    // package name plus ".fileprovider", which needs a matching provider
                    // declaration; older releases get a plain file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        mainUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", downloadfile);
                    } else {
                        mainUri = Uri.fromFile(downloadfile);
                    }
                    Log.e("uriname", "on " + mainUri);
                    Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAs.setDataAndType(mainUri, "image/*");
                    setAs.putExtra("mimeType", "image/*");
                    // Lets the app picked in the chooser read the content URI it receives.
                    setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(setAs, "Set as: "));
                } else {
                    Helper.showToast(this, "Please download first", Toast.LENGTH_LONG);
                }
                break;
            case R.id.txt_download:
                if (Helper.isNetwork(this)) {
                    // A download starts only when the target file is missing, so tapping again
                    // after a successful save just shows a toast.
                    if (!downloadfile.exists()) {
                        new downloadimg().execute();
                    } else {
                        Helper.showToast(this, "Image is already downloaded", Toast.LENGTH_LONG);
                    }
                } else {
                    Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
                }
                break;
            case R.id.txt_repost:
                if (Helper.isNetwork(this)) {
                    repostImage();
                } else {
                    Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
                }
                break;
            case R.id.txt_share:
                if (Helper.isNetwork(this)) {
                    shareImage();
                } else {
                    Helper.showToast(this, "Plaese check your Internet Connection", Toast.LENGTH_LONG);
                }

                break;
        }

    }


    /**
     * Runs on the task's usual order: onPreExecute shows a horizontal progress dialog,
     * doInBackground streams the bytes to disk and publishes percentages, then either
     * onPostExecute or onCancelled closes the dialog and tells the user the outcome.
     */
    public class downloadimg extends AsyncTask<String, Integer, List<String>> {

        ProgressDialog pDialog;

        /**
         * Instances are made only from onClick inside the enclosing activity.
         */
        private downloadimg() {
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(ImageActivity.this);
            pDialog.setMessage("Saving the Image to the folder " + getString(R.string.app_name));
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Touching outside the dialog does not close it, so it stays up until onPostExecute
            // or onCancelled dismisses it.
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.setMax(100);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected List<String> doInBackground(String... strings) {
            try {
                // When external storage is mounted, this already creates the empty target file and
                // its folder before any byte is fetched.
                filename = getFilename();

                URL url = new URL(downloadURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // The first connection supplies only the reported length used for the percentage;
                // the bytes themselves come from a second request opened through getContent below.
                int fileLength = connection.getContentLength();
                FileOutputStream fos = new FileOutputStream(filename);
                InputStream is = (InputStream) new URL(downloadURL).getContent();
                byte buffer[] = new byte[1024];
                long total = 0;
                int count = 0;
                while (true) {
                    // Progress is published before the end-of-stream check. For example, with a
                    // length of 2048, after the first 1024-byte read total is 1024 and the dialog
                    // shows 50.
                    count = is.read(buffer);
                    total += count;
                    publishProgress((int) (total * 100 / fileLength));
                    if (count == -1)
                        break;
                    fos.write(buffer, 0, count);
                }

                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download leaves no empty or partial file behind and ends in
                // onCancelled, which reports it.
                if (filename != null) {
                    filename.delete();
                }
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage from doInBackground, set against the dialog's maximum of
            // 100.
            pDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            // Runs only when the task was not cancelled. It marks the button as downloaded, then
            // makes the new file visible to media apps.
            try {
                pDialog.dismiss();
                Helper.showToast(ImageActivity.this, "Image is Saved", Toast.LENGTH_LONG);
                txtDownload.setImageResource(R.drawable.ic_done);
                txtDownload.setLabelText("Downloaded");
                // From KitKat on, the file is indexed with MediaScannerConnection; older releases
                // get an ACTION_MEDIA_MOUNTED broadcast carrying the file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(ImageActivity.this,
                            new String[]{filename.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } else {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.fromFile(filename)));
                }
            } catch (Exception e) {
                Helper.showToast(ImageActivity.this, "Error while downloading, try later", Toast.LENGTH_LONG);
            }
        }

        @Override
        protected void onCancelled(List<String> strings) {
            // Reached after cancel(false) in doInBackground; it closes the dialog that
            // onPreExecute left open.
            pDialog.dismiss();
            Helper.showToast(ImageActivity.this, "Error while downloading, try later", Toast.LENGTH_LONG);
        }
    }

    /**
     * Mounted storage: makes one folder level under the external root with mkdir and creates an
     * empty file there. Otherwise: a folder in internal files storage made with mkdirs, and the
     * file left for FileOutputStream to create. An IOException from createNewFile goes to the
     * caller, where doInBackground's catch handles it.
     */
    public File getFilename() throws IOException {
        File file;
        Log.e("imname", downloadURL);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File path = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            file = new File(path.getAbsolutePath() + "/" + imgname);
            if (!path.exists()) {
                path.mkdir();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } else {
            File path = new File(getFilesDir(), getString(R.string.app_name));
            if (!path.exists()) {
                path.mkdirs();
            }
            file = new File(path, imgname);
        }
        return file;
    }

    /**
     * Needs the decoded bitmap. It writes the bitmap as a quality-90 JPEG to a new cache file
     * named by the current millisecond time, then sends it with ACTION_SEND restricted by
     * setPackage to one app's package, wrapped in a chooser.
     */
    private void repostImage() {

        if (bitmap != null) {
            File file = getCacheFilename(String.valueOf(System.currentTimeMillis()));
            // The timestamp name makes the file new on each tap, so the write below normally runs
            // every time.
            if (!file.exists()) {
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Uri uri = Uri.fromFile(file);
                        if (uri != null) {
                            Helper.showToast(this, "Cant share to Instagram! Error!", Toast.LENGTH_LONG);
                        } else {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            share.setPackage("com.instagram.android");
                            startActivity(Intent.createChooser(share, "Share this story to Instagram.."));
                        }
                        return;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Uri uri = Uri.fromFile(file);
                        if (uri != null) {
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            share.setPackage("com.instagram.android");
                            startActivity(Intent.createChooser(share, "Share this story to Instagram.."));
                        } else {
                            Helper.showToast(this, "Cant share to Instagram! Error!", Toast.LENGTH_LONG);
                        }
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        Helper.showToast(this, "Can't share to Instagram! Error!", Toast.LENGTH_LONG);
                    } else {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/*");
                        share.setPackage("com.instagram.android");
                        startActivity(Intent.createChooser(share, "Share this story to Instagram.."));
                    }
                    return;
                }
            }
            // FileProvider builds a content URI only for files under paths its provider
            // configuration covers; the ".data" cache folder has to be among them.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            if (uri != null) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                share.setPackage("com.instagram.android");
                startActivity(Intent.createChooser(share, "Share this story to Instagram.."));
            } else {
                Helper.showToast(this, "Cant share to Instagram! Error!", Toast.LENGTH_LONG);
            }
        } else {
            Helper.showToast(this, "Wait Image is loading", Toast.LENGTH_LONG);
        }
    }

    /**
     * Makes myCacheDir with mkdir, one level, if needed, and returns a File for name plus ".jpg"
     * inside it. The file itself is not created, and any exception leads to a null return.
     */
    public File getCacheFilename(String name) {
        File file;

        try {

            if (!myCacheDir.exists()) {
                myCacheDir.mkdir();
            }
            file = new File(myCacheDir.getAbsolutePath() + "/" + name + ".jpg");
        } catch (Exception e) {
            file = null;
            Log.e("imgactivity", "Exception" + e);
        }
        return file;
    }

    /**
     * Same flow as repostImage: the bitmap is compressed into a timestamped cache JPEG. The send
     * intent, typed "image/jpg", has no package set, so the chooser lists every app that accepts
     * it.
     */
    private void shareImage() {
        if (bitmap != null) {
            File file = getCacheFilename(String.valueOf(System.currentTimeMillis()));
            if (!file.exists()) {
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpg");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        if (file.exists()) {
                            Helper.showToast(this, "Error while sharing", Toast.LENGTH_LONG);
                        } else {
                            startActivity(Intent.createChooser(share, "Share"));
                        }
                        return;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/jpg");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        if (file.exists()) {
                            startActivity(Intent.createChooser(share, "Share"));
                        } else {
                            Helper.showToast(this, "Error while sharing", Toast.LENGTH_LONG);
                        }
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpg");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    if (file.exists()) {
                        Helper.showToast(this, "Error while sharing", Toast.LENGTH_LONG);
                    } else {
                        startActivity(Intent.createChooser(share, "Share"));
                    }
                    return;
                }
            }
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            // The chooser opens only if the compressed file is really on disk.
            if (file.exists()) {
                startActivity(Intent.createChooser(share, "Share"));
            } else {
                Helper.showToast(this, "Error while sharing", Toast.LENGTH_LONG);
            }
        } else {
            Helper.showToast(this, "Wait Image is Loading", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onBackPressed() {

        // An open menu is closed with animation, and super.onBackPressed still runs, so one back
        // press both closes the menu and leaves the screen.
        if (menu.isOpened()) {
            menu.close(true);
        }
        super.onBackPressed();
    }


}
