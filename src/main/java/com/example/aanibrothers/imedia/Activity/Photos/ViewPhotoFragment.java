/*
 * Shows one photo described by the arguments that newInstance sets, and offers a menu to switch to
 * the original image, download it, or open a sheet for sharing and favorites. setImagePreview
 * loads a url through Picasso into a plain ImageView. downloadFile saves the original image
 * through PRDownloader into iMedia/photo/ under external storage. Its callbacks update both the
 * on-page percent header and one progress notification: showNotification creates it, and
 * sendNotification and completeDownload update it. The share buttons in moreOptions rebuild the
 * same file path the download writes to. Favorites are toggled in a DBFlow table keyed by title,
 * category and the type "photo".
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.aanibrothers.imedia.Activity.DownloadActivity;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.ShareImageUtils;
import com.example.aanibrothers.imedia.HelperUtil.TouchImageView;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ViewPhotoFragment extends Fragment {

    private Activity mActivity;
    private TouchImageView imagePreview;
    private ImageView imagePreviewSimple, quickLabel, facebook, whatsapp, instagram, shareIcon, downloadIcon, favorite;
    private CoordinatorLayout containerBottomsheet;
    private LinearLayout bottomSheet, downloadHeader;
    private BottomSheetBehavior sheetBehavior;
    private View rootView;
    private RelativeLayout share, download, RelativeLayout1;
    private TextView quickShare, shareText, shareDesc, relatedLabel, downloadText, downloadDesc, downloadPercent;
    private Typeface typeface;
    private String urls;
    /**
     * Despite its name, holds the path of the downloaded image file, rebuilt by each share
     * listener before it checks that the file exists.
     */
    private File dir;
    private ProgressBar progress, progressCircular;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private FontUtils fontUtils;
    /**
     * Number of retries already made after download errors. It goes back to 0 only in the give-up
     * branch of onError.
     */
    private int count = 0;

    /**
     * These statics are overwritten by every newInstance call, so they hold the values of the most
     * recently created fragment. Each fragment reads its own title, url, original and catName from
     * its arguments.
     */
    static int position, pos;
    static String mTitle, mUrl, mOriginal;
    private String catName;
    /**
     * Id returned by PRDownloader for the latest request. onError uses it to cancel that request
     * before retrying, and onCancel sets it to 0.
     */
    private int downloadId;
    private Util util;

    public ViewPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Puts every value into the arguments Bundle, so a fragment the system recreates keeps them.
     * The static fields only mirror the last call.
     */
    public static ViewPhotoFragment newInstance(Activity activity, int position, String catName, String title, String url, String original) {

        mTitle = title;
        mOriginal = original;
        mUrl = url;
        pos = position;

        ViewPhotoFragment fragment = new ViewPhotoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("title", mTitle);
        args.putString("original", mOriginal);
        args.putString("url", mUrl);
        args.putString("catName", catName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sliding_images_layout, container, false);
        mActivity = getActivity();
        // catName is one of the three keys used in the favorite queries in moreOptions.
        catName = getArguments().getString("catName");

        // Must run before setImagePreview, which needs the progress bar and imagePreviewSimple
        // that initView looks up.
        initView();

        // Informe a Activity que esse fragment possui um menu
        setHasOptionsMenu(true);

        // The first load uses the "url" argument, which the favorite code stores as the thumbnail.
        // The original is loaded only from the menu.
        setImagePreview(mActivity, getArguments().getString("url"));

        return rootView;
    }

    private void initView() {

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");

        RelativeLayout1 = rootView.findViewById(R.id.RelativeLayout1);
        imagePreview = rootView.findViewById(R.id.image_preview);
        // The zoomable TouchImageView stays hidden, and images are drawn into imagePreviewSimple
        // instead.
        imagePreview.setVisibility(View.GONE);
        progress = rootView.findViewById(R.id.progress);
        imagePreviewSimple = rootView.findViewById(R.id.image_preview_simple);
        downloadHeader = rootView.findViewById(R.id.download_header);
        progressCircular = rootView.findViewById(R.id.progress_circular);
        downloadPercent = rootView.findViewById(R.id.download_percent);

        fontUtils.applyFontToView(downloadPercent, typeface);
    }

    /**
     * The Activity parameter is not used. The method reads the fields progress and
     * imagePreviewSimple, so it only works after initView.
     */
    public void setImagePreview(final Activity mActivity, String url) {

        progress.setVisibility(View.VISIBLE);
        // NO_STORE keeps the decoded bitmap out of Picasso's memory cache, so switching between
        // preview and original does not keep large images in memory. On failure the place_error
        // drawable is shown, and both callbacks hide the spinner.
        Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_STORE).error(R.drawable.place_error).into(imagePreviewSimple, new Callback() {
            @Override
            public void onSuccess() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.view_photo_menus, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_original) {
            // Replaces the preview with the full image in the same view. The spinner shows again
            // while it loads.
            setImagePreview(mActivity, getArguments().getString("original"));
            return true;
        } else if (id == R.id.action_more) {
            moreOptions();
            return true;
        } else if (id == R.id.action_download) {
            downloadHeader.setVisibility(View.VISIBLE);
            // The file name is the title with ".png" and ".jpg" removed, then ".jpg" added. For
            // example, "sunset.png" and "sunset.jpg" both become "sunset.jpg". The share listeners
            // in moreOptions build the same path.
            downloadFile(getArguments().getString("original"), Environment.getExternalStorageDirectory() + File.separator + "iMedia/photo/",
                    getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //Download data with PRDownloader
    public void downloadFile(String downloadURL, String dirPath, String fileName) {
        // Each call starts a new request and overwrites downloadId. The listeners below run the
        // percent header and the notification, and onError may call this method again.
        downloadId = PRDownloader.download(downloadURL, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Runs before any onProgress call, so it creates the notificationManager
                        // and notificationBuilder that sendNotification depends on.
                        showNotification(fileName);
                        progressCircular.setIndeterminate(false);
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // A cancelled download clears its id and hides the header, without
                        // touching the notification.
                        downloadId = 0;
                        downloadHeader.setVisibility(View.GONE);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Integer percent of bytes received. For example, 5,242,880 of 10,485,760
                        // bytes gives 524,288,000 / 10,485,760 = 50. The multiply happens first in
                        // long arithmetic, so no fraction is lost.
                        long progressPercent = (progress.currentBytes * 100) / progress.totalBytes;
                        progressCircular.setProgress((int) progressPercent);
                        progressCircular.setIndeterminate(false);
                        downloadPercent.setText(progressPercent + "%");
                        // Passes the same percent again, cast to int, along with raw byte counts
                        // so the notification can show megabytes.
                        sendNotification((int) ((progress.currentBytes * 100) / progress.totalBytes), progress.currentBytes, progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadHeader.setVisibility(View.GONE);
                        // Hides the header first, then turns the ongoing notification into a
                        // completion notice that opens DownloadActivity.
                        completeDownload(fileName);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Retry up to 10 times before giving up
                        if (count < 10) {
                            // Cancels the failed request before starting a new one with the same
                            // arguments. The recursive call replaces downloadId.
                            PRDownloader.cancel(downloadId);
                            downloadFile(getArguments().getString("original"), Environment.getExternalStorageDirectory() + File.separator + "iMedia/photo/",
                                    getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
                            count++;
                        } else {
                            // Resets the counter so the next download starts with a full set of
                            // retries, then hides the header and tells the user.
                            count = 0;
                            downloadHeader.setVisibility(View.GONE);
                            Utils.MToast(mActivity, "Something Wrong in your internet");
                        }
                    }
                });
    }

    //Start notofication of downloading
    private void showNotification(String fileName) {
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, notifications need a channel. Creating a channel that already
        // exists with the id "downloads" changes nothing, so doing it on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new android.app.NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
        notificationBuilder = new NotificationCompat.Builder(mActivity, "downloads")
                .setSmallIcon(R.mipmap.ic_nav_downloads)
                .setContentTitle(fileName)
                .setContentText("Preparing for file..")
                .setOngoing(false)
                .setAutoCancel(true);
        // Every download uses notification id 0, so a new download replaces the notification of an
        // earlier one instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    //Update notifaction while downloading in specific percentage
    private void sendNotification(int percentage, long current, long total) {
        // The maximum is 100, so the bar fills in step with the percent. false means the bar shows
        // real progress, not an endless animation.
        notificationBuilder.setProgress(100, percentage, false);
        notificationBuilder.setContentText("Download " + percentage + "%");
        String downloading = "";
        // Shows megabytes to one decimal place. For example, 1,572,864 bytes / 1,048,576 = 1.5,
        // times 10 = 15, rounded = 15, divided by 10 = 1.5, so the text reads "1.5 MB /".
        downloading = (Math.round(current / (1024f * 1024f) * 10) / 10.0f) + " MB /";
        downloading += (Math.round(total / (1024f * 1024f) * 10) / 10.0f) + " MB";
        notificationBuilder.setSubText(downloading);
        notificationManager.notify(0, notificationBuilder.build());
    }

    //Update the notification once the download is finished
    public void completeDownload(final String filename) {
        Intent downloadsIntent = new Intent(mActivity, DownloadActivity.class);
        downloadsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        downloadsIntent.putExtra("Notification", true);
        // FLAG_ONE_SHOT lets the completion notification's tap intent be used only once. CLEAR_TOP
        // plus the "Notification" extra tell DownloadActivity how it was opened.
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, downloadsIntent, PendingIntent.FLAG_ONE_SHOT);
        // Clears the progress notification before posting the completion notice under the same id.
        // setProgress(0, 0, false) removes the bar from the builder reused below.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle(filename + " Download Complete");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    public void moreOptions() {

        // The sheet is inflated again on every call, so the view fields below point at the newest
        // sheet's views.
        View sheetView = getLayoutInflater().inflate(R.layout.more_option_sheet, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mActivity);
        mBottomSheetDialog.setContentView(sheetView);

        quickLabel = sheetView.findViewById(R.id.quick_label);
        favorite = sheetView.findViewById(R.id.favorite);
        whatsapp = sheetView.findViewById(R.id.whatsapp);
        facebook = sheetView.findViewById(R.id.facebook);
        instagram = sheetView.findViewById(R.id.instagram);
        share = sheetView.findViewById(R.id.share);
        shareIcon = sheetView.findViewById(R.id.share_icon);
        bottomSheet = sheetView.findViewById(R.id.bottom_sheet);
        quickShare = sheetView.findViewById(R.id.quick_share);
        shareText = sheetView.findViewById(R.id.share_text);
        shareDesc = sheetView.findViewById(R.id.share_desc);

        fontUtils.applyFontToView(quickShare, typeface);
        fontUtils.applyFontToView(shareText, typeface);
        fontUtils.applyFontToView(shareDesc, typeface);
        fontUtils.applyFontToView(downloadText, typeface);
        fontUtils.applyFontToView(downloadDesc, typeface);

        // Toggles the favorite. It looks for a row matching this title, catName and type "photo".
        // If one exists it is deleted and the icon turns grey; otherwise a new row is saved and
        // the icon takes the like color.
        favorite.setOnClickListener(v -> {
            FavoriteModel favoriteModel = new FavoriteModel();
            FavoriteModel checkFav = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.title.is(getArguments().getString("title"))).
                    and(FavoriteModel_Table.category.is(catName)).
                    and(FavoriteModel_Table.type.is("photo")).querySingle();
            if (checkFav != null) {
                checkFav.delete();
                favorite.setColorFilter(getResources().getColor(R.color.colorDivider));
                Utils.MToast(mActivity, "Remove from favorites");
            } else {
                favoriteModel.setTitle(getArguments().getString("title"));
                favoriteModel.setCategory(catName);
                favoriteModel.setLanguage("");
                favoriteModel.setResolution("");
                // The favorite stores the full-size "original" url as the uri and the preview
                // "url" as the thumbnail. Language and resolution are left empty for photos.
                favoriteModel.setUri(getArguments().getString("original"));
                favoriteModel.setThumb(getArguments().getString("url"));
                favoriteModel.setType("photo");
                favoriteModel.save();
                favorite.setColorFilter(getResources().getColor(R.color.colorLike));
                Utils.MToast(mActivity, "Added to favorites");
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the path where downloadFile saved this photo. Sharing is refused with a
                // toast until that file exists, so the user must download first.
                dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/photo/" +
                        getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
                if (!dir.exists()) {
                    Utils.MToast(mActivity, "Download First!");
                } else {
                    ShareImageUtils.shareWhatsapp(mActivity, dir);
                }
            }
        });

        // Same existence check as the first share button, then hands the file to
        // ShareImageUtils.shareFacebook.
        facebook.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/photo/" +
                    getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareFacebook(mActivity, dir);
            }
        });

        // Same existence check, then passes the file to ShareImageUtils.shareInstagram.
        instagram.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/photo/" +
                    getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareInstagram(mActivity, dir);
            }
        });

        // Same existence check, then uses the general share chooser instead of a specific app.
        share.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/photo/" +
                    getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareViaChooser(mActivity, dir);
            }
        });

        mBottomSheetDialog.show();

        // Colors the favorite icon from the stored state when the sheet opens, using the same
        // query as the click handler, so the icon matches the database before the first tap.
        if (mBottomSheetDialog.isShowing()) {
            FavoriteModel checkFav = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.title.is(getArguments().getString("title"))).
                    and(FavoriteModel_Table.category.is(catName)).
                    and(FavoriteModel_Table.type.is("photo")).querySingle();
            if (checkFav != null) {
                favorite.setColorFilter(getResources().getColor(R.color.colorLike));
            } else {
                favorite.setColorFilter(getResources().getColor(R.color.colorDivider));
            }
        }
    }


}
