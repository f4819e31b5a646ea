/*
 * Shows one page of the wallpaper viewer: a preview loaded into a zoomable image. Its options menu
 * can reload the preview at full size, download the original to external storage, or open a bottom
 * sheet for toggling the favourite and sharing the file. Each page reads its title, thumbnail url,
 * original url and category from the arguments Bundle set by newInstance. Downloads run through
 * PRDownloader, whose callbacks update an in-page progress header and one system notification.
 * showNotification runs when the download starts and creates the builder that the progress and
 * completion steps reuse. Sharing only works on a file that a download has already written.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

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

/**
 * Lint requires callers of this class to be on API 21 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ViewWallpapersFragment extends Fragment {

    private RelativeLayout RelativeLayout1;
    private TouchImageView imagePreview;
    private ProgressBar progress;
    private ImageView imagePreviewSimple;
    private LinearLayout downloadHeader;
    private ProgressBar progressCircular;
    private TextView downloadPercent;
    private ImageView quickLabel;
    private TextView quickShare;
    private TextView shareText;
    private TextView shareDesc;
    private TextView relatedLabel;
    private TextView downloadText;
    private TextView downloadDesc;
    /**
     * mActivity and catName belong to this page. The statics are shared by every instance and
     * overwritten on each newInstance call, so they hold the most recently created page's values;
     * each page reads its own title, url and original from the arguments Bundle.
     */
    private Activity mActivity;
    private String catName;
    static int pos;
    static String mTitle;
    static String mOriginal;
    static String mUrl;
    static int position;
    private View rootView;
    private ImageView favorite, whatsapp, facebook, instagram, shareIcon;
    private RelativeLayout share;
    private ImageView downloadIcon;
    private RelativeLayout download;
    private LinearLayout bottomSheet;
    private BottomSheetBehavior sheetBehavior;
    private CoordinatorLayout containerBottomsheet;
    private String urls;
    /**
     * PRDownloader id of the running request, reset to 0 on cancel.
     */
    private int downloadId;
    /**
     * Both are set in showNotification and reused by sendNotification and completeDownload, so
     * those two rely on the download having started first.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private FontUtils fontUtils;
    private Typeface typeface;
    private Util util;
    /**
     * Retries this page has made since it last gave up.
     */
    private int count = 0;
    /**
     * Holds the expected saved image file, not a directory; each share button rebuilds it before
     * checking that it exists.
     */
    private File dir;

    /**
     * Position, title, url, original and catName go into the arguments; onCreateView takes the
     * activity the page is attached to.
     */
    public static ViewWallpapersFragment newInstance(Activity activity, int position, String catName, String title, String url, String original) {
        mTitle = title;
        mOriginal = original;
        mUrl = url;
        pos = position;
        ViewWallpapersFragment fragment = new ViewWallpapersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", mTitle);
        bundle.putString("original", mOriginal);
        bundle.putString("url", mUrl);
        bundle.putString("catName", catName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sliding_images_layout, container, false);
        mActivity = getActivity();
        // Read here so that favourites are matched and saved under this page's category.
        catName = getArguments().getString("catName");

        initView();

        // The font helpers are set up before setHasOptionsMenu because onCreateOptionsMenu applies
        // them to the menu.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");

        setHasOptionsMenu(true);

        // The page starts with the thumbnail url; action_original swaps in the full-size image.
        setImagePreview(mActivity, getArguments().getString("url"));

        return rootView;
    }

    private void initView() {
        RelativeLayout1 = rootView.findViewById(R.id.RelativeLayout1);
        imagePreview = rootView.findViewById(R.id.image_preview);
        progress = rootView.findViewById(R.id.progress);
        imagePreviewSimple = rootView.findViewById(R.id.image_preview_simple);
        imagePreviewSimple.setVisibility(View.GONE);
        downloadHeader = rootView.findViewById(R.id.download_header);
        progressCircular = rootView.findViewById(R.id.progress_circular);
        downloadPercent = rootView.findViewById(R.id.download_percent);
    }

    public void setImagePreview(Activity activity, String uri) {
        // The spinner stays until Picasso reports success or error; on error the place_error
        // drawable stays in view. MemoryPolicy.NO_STORE keeps the decoded bitmap out of Picasso's
        // memory cache.
        progress.setVisibility(View.VISIBLE);
        Picasso.get().load(uri).memoryPolicy(MemoryPolicy.NO_STORE).placeholder(R.drawable.place_holder).error(R.drawable.place_error).into(imagePreview, new Callback() {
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
        switch (id) {
            case R.id.action_original:
                // Reloads the same view from the original file instead of the thumbnail.
                setImagePreview(mActivity, getArguments().getString("original"));
                return true;

            case R.id.action_more:
                moreOptions();
                return true;

            case R.id.action_download:
                // The header is shown before the request starts, so progress has somewhere to
                // appear. The file goes to iMedia/wallpaper/ on external storage. Its name is the
                // title with .png and .jpg removed and .jpg added: beach.png becomes beach.jpg.
                // replaceAll takes a regular expression, so the dot in each pattern matches any
                // character.
                downloadHeader.setVisibility(View.VISIBLE);
                downloadFile(getArguments().getString("original"), Environment.getExternalStorageDirectory() + File.separator + "iMedia/wallpaper/", getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void downloadFile(String uri, String path, String fileName) {
        // The id is kept so the error path can cancel this request before starting a new one.
        downloadId = PRDownloader.download(uri, path, fileName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Creates the notification that later progress updates change, and
                        // switches the ring from indeterminate to a percentage.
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
                        downloadId = 0;
                        downloadHeader.setVisibility(View.GONE);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Long arithmetic, multiplied before dividing so that whole percentages
                        // need no floating point. Example: 1,572,864 of 3,145,728 bytes gives
                        // 157,286,400 / 3,145,728 = 50, shown as 50%.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        progressCircular.setProgress((int) progressPercent);
                        progressCircular.setIndeterminate(false);
                        downloadPercent.setText(progressPercent + "%");
                        // The notification gets the same percentage plus the byte counts for its
                        // size line.
                        sendNotification((int) (progress.currentBytes * 100 / progress.totalBytes), progress.currentBytes, progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Success hides the header and turns the notification into a completion
                        // notice that can be tapped.
                        downloadHeader.setVisibility(View.GONE);
                        completeDownload(fileName);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // retry up to 10 times before giving up
                        if (count < 10) {
                            // A retry rebuilds the request from the page's arguments rather than
                            // this call's parameters, so it fetches the original into the same
                            // file. count rises only after the new request is launched. Errors one
                            // to ten each retry, and the eleventh gives up.
                            PRDownloader.cancel(downloadId);
                            downloadFile(getArguments().getString("original"), Environment.getExternalStorageDirectory() + File.separator + "iMedia/wallpaper/", getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
                            count++;
                        } else {
                            // Giving up resets count, so a later download tap gets a full set of
                            // retries again.
                            count = 0;
                            downloadHeader.setVisibility(View.GONE);
                            Utils.MToast(mActivity, "Something Wrong in your internet");
                        }
                    }
                });
    }

    private void showNotification(String fileName) {
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a channel is required; creating the downloads channel again with the same
        // values does nothing, so this can run on every download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new android.app.NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
        notificationBuilder = new NotificationCompat.Builder(mActivity, "downloads")
                .setSmallIcon(R.mipmap.ic_nav_downloads)
                .setContentTitle(fileName)
                .setContentText("Preparing for file..")
                .setOngoing(false)
                .setAutoCancel(true);

        // Id 0 is fixed, so all pages and downloads share one notification slot and a new download
        // replaces the last one.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void sendNotification(int percentage, long currentBytes, long totalBytes) {
        notificationBuilder.setProgress(100, percentage, false);
        notificationBuilder.setContentText("Download " + percentage + "%");
        // Sizes show in MB to one decimal. Example: 1,572,864 / 1,048,576 = 1.5; times 10 is 15,
        // rounded 15, divided by 10 gives 1.5. A 3,145,728-byte file therefore reads 1.5 MB /3.0
        // MB.
        notificationBuilder.setSubText(Math.round(currentBytes / (1024f * 1024f) * 10) / 10f + " MB /" + Math.round(totalBytes / (1024f * 1024f) * 10) / 10f + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }

    public void completeDownload(String fileName) {
        Intent intent = new Intent(mActivity, DownloadActivity.class);
        // Tapping the finished notice opens DownloadActivity with the Notification extra set.
        // CLEAR_TOP closes activities above an existing DownloadActivity in the task, and
        // FLAG_ONE_SHOT lets the PendingIntent fire once.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Notification", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // The old notice is cancelled and posted again under id 0. setProgress(0, 0, false)
        // removes the bar, while the content text keeps its last percentage.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentTitle(fileName + " Download Complete");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    public void moreOptions() {
        // The sheet's views are looked up again each time it opens, so the fields point at the
        // current dialog.
        View view = getLayoutInflater().inflate(R.layout.more_option_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(view);

        quickLabel = view.findViewById(R.id.quick_label);
        favorite = view.findViewById(R.id.favorite);
        whatsapp = view.findViewById(R.id.whatsapp);
        facebook = view.findViewById(R.id.facebook);
        instagram = view.findViewById(R.id.instagram);
        share = view.findViewById(R.id.share);
        shareIcon = view.findViewById(R.id.share_icon);

        bottomSheet = view.findViewById(R.id.bottom_sheet);

        quickShare = view.findViewById(R.id.quick_share);
        shareText = view.findViewById(R.id.share_text);
        shareDesc = view.findViewById(R.id.share_desc);

        fontUtils.applyFontToView(quickShare, typeface);
        fontUtils.applyFontToView(shareText, typeface);
        fontUtils.applyFontToView(shareDesc, typeface);

        fontUtils.applyFontToView(downloadText, typeface);
        fontUtils.applyFontToView(downloadDesc, typeface);

        // Toggles this page's favourite, matched by title, this page's catName and type wallpaper.
        // An existing row is deleted and the icon tinted colorDivider. Otherwise a new row stores
        // the original as uri and the preview url as thumb, with empty language and resolution.
        // ViewWallpapersActivity reads uri and thumb back for its favourite path. The local
        // favorite hides the ImageView field, hence this.favorite for the tint.
        favorite.setOnClickListener(v -> {
            FavoriteModel favoriteModel = new FavoriteModel();
            FavoriteModel favorite = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.title.is(getArguments().getString("title"))).and(FavoriteModel_Table.category.is(catName)).and(FavoriteModel_Table.type.is("wallpaper")).querySingle();
            if (favorite != null) {
                favorite.delete();
                this.favorite.setColorFilter(getResources().getColor(R.color.colorDivider));
                Utils.MToast(mActivity, "Remove from favorites");
            } else {
                favoriteModel.setTitle(getArguments().getString("title"));
                favoriteModel.setCategory(catName);
                favoriteModel.setLanguage("");
                favoriteModel.setResolution("");
                favoriteModel.setUri(getArguments().getString("original"));
                favoriteModel.setThumb(getArguments().getString("url"));
                favoriteModel.setType("wallpaper");
                favoriteModel.save();
                this.favorite.setColorFilter(getResources().getColor(R.color.colorLike));
                Utils.MToast(mActivity, "Added to favorites");
            }
        });


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is built exactly as in action_download, so a wallpaper not yet
                // downloaded only gets the Download First! toast.
                dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/wallpaper/" + getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
                if (!dir.exists()) {
                    Utils.MToast(mActivity, "Download First!");
                } else {
                    ShareImageUtils.shareWhatsapp(mActivity, dir);
                }
            }
        });

        // Facebook, Instagram and the chooser repeat the same path check, differing only in which
        // ShareImageUtils method receives the file.
        facebook.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/wallpaper/" + getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareFacebook(mActivity, dir);
            }

        });

        instagram.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/wallpaper/" + getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareInstagram(mActivity, dir);
            }
        });

        share.setOnClickListener(v -> {
            dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/wallpaper/" + getArguments().getString("title").replaceAll(".png", "").replaceAll(".jpg", "") + ".jpg");
            if (!dir.exists()) {
                Utils.MToast(mActivity, "Download First!");
            } else {
                ShareImageUtils.shareViaChooser(mActivity, dir);
            }
        });
        dialog.show();

        if (dialog.isShowing()) {
            // Once the sheet is shown, the icon is tinted from the same query the toggle uses, so
            // it shows the saved state before any tap: colorLike if a row exists, colorDivider
            // otherwise.
            FavoriteModel favoriteData = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.title.is(getArguments().getString("title"))).and(FavoriteModel_Table.category.is(catName)).and(FavoriteModel_Table.type.is("wallpaper")).querySingle();
            if (favoriteData != null) {
                this.favorite.setColorFilter(getResources().getColor(R.color.colorLike));
            } else {
                this.favorite.setColorFilter(getResources().getColor(R.color.colorDivider));
            }
        }
    }
}
