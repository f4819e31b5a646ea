/*
 * Plays one video chosen by the starting intent and surrounds it with related videos, other
 * categories, favorites, download and share tools. onCreate reads the intent extras and queries
 * the local VideosDBModel table to fill the lists behind two horizontal carousels. It then binds
 * views through initView, and setUp builds an ExoPlayer instance and prepares it with the video
 * URL. Taps go through onClick: the download tool starts a PRDownloader job whose callbacks drive
 * the header, progress bar and a notification, and the favorite tool toggles a FavoriteModel row
 * keyed by the URL. onResume redraws the download and favorite icons from disk and database state,
 * onPause and onRestart pause and resume playback, and onDestroy releases the player and the local
 * broadcast receiver.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.HorizontalVideoCategoryAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.Adapter.RelatedVideosAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.ShareUtils;
import com.example.aanibrothers.imedia.HelperUtil.ShareVideoUtils;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener ,Player.EventListener {

    /**
     * Parallel lists with categoryVideoUrlList, categoryVideoThumList, categoryVideoResolutionList
     * and categoryVideoLangList: onCreate appends to all five in the same loop iteration, so index
     * i in each refers to the same related video, and the related-list click handler relies on
     * that alignment.
     */
    private List<String> categoryVideoNameList = new ArrayList<>();
    private ArrayList<String> categoryVideoUrlList = new ArrayList<>();
    private ArrayList<String> categoryVideoThumList = new ArrayList<>();
    /**
     * videoCatNameList and videoCatUrlList are replaced by getVideosCategory and paired by index:
     * the name of another category and the thumb taken from its first row.
     */
    private List<String> videoCatNameList = new ArrayList<>();
    private ArrayList<String> videoCatUrlList = new ArrayList<>();
    private List<VideosDBModel> allVideos, catVideoList;
    private FontUtils fontUtils;
    private Typeface typeface;
    private String videoUrl, videoThumbUrl, videoName, resolution, language, catName,folder;
    private FrameLayout videoLayout;
    private ImageView  favoriteVideoTool, downloadVideoTool, moreVideoTool, favorite, quickLabel,
            whatsapp, facebook, instagram, shareIcon;
    private RecyclerView recyclerView, recyclerView2;
    private RelativeLayout share;
    private LinearLayout toolsHeader, bottomSheet,wrapper;
    /**
     * downloadId holds the PRDownloader id of the current job so the pause tool and the error
     * retry can cancel it; count tallies error retries across downloadFile calls.
     */
    private int cachedHeight,position,downloadId,count = 0;
    private TextView relatedLabel, quickShare, shareText, shareDesc, categotyLabel;
    private NestedScrollView nestedView;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    private boolean isFullscreen;
    /**
     * Action string the local receiver filters on; it is public static, so it is readable from
     * other classes.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    private TransferUtility transferUtility;
    private File dir;
    private ProgressBar progressCircular,exoPlayerLoading;
    private Util  util;
    private ImageView pauseDownloadVideoTool;
    private LinearLayout downloadHeader;
    private TextView downloadPercent, videoNameDisplay;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private int file_size;
    private View view;
    private RelativeLayout frame;
    private RelativeLayout slider;
    private ProgressBar spinnerVideoDetails;
    private PlayerView videoFullScreenPlayer;
    private ExoVideoView exoVideoView;
    private SimpleExoPlayer player;
    private ProgressDialog pd;
    private ImageView imageViewExit;
    Base_am_interstial_new base_am_interstial_new;

    /**
     * onPause removes mRunnable from mHandler only when mRunnable is non-null, so mHandler must be
     * set whenever mRunnable is.
     */
    Handler mHandler;
    Runnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content view is attached, so the first layout already uses the full
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        base_am_interstial_new = new Base_am_interstial_new(this);

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        // Missing string extras stay null; position falls back to 0 when the extra is absent.
        videoName = getIntent().getStringExtra("name");
        resolution = getIntent().getStringExtra("resolution");
        language = getIntent().getStringExtra("language");
        videoUrl = getIntent().getStringExtra("url");
        videoThumbUrl = getIntent().getStringExtra("videoThumbUrl");
        catName = getIntent().getStringExtra("catName");
        position = getIntent().getIntExtra("position", 0);
        util = new Util();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();

        // Builds the related list from the videos that share catName, skipping the one playing.
        catVideoList = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(catName)).queryList();
        for (int i=0; i<catVideoList.size(); i++){
            // With rows v1, v2 and v3 in catName and v2 playing, the lists end up holding v1 and
            // v3, in query order.
            if (!catVideoList.get(i).getVidUrl().equals(videoUrl)){
                categoryVideoNameList.add(catVideoList.get(i).getVidName());
                categoryVideoLangList.add(catVideoList.get(i).getVidLang());
                categoryVideoResolutionList.add(catVideoList.get(i).getVidResolution());
                categoryVideoUrlList.add(catVideoList.get(i).getVidUrl());
                categoryVideoThumList.add(catVideoList.get(i).getVidThumb());
            }
        }
        // initView must run before the adapters, touch listeners and setUp below, since they use
        // the views and layout managers it assigns.
        initView();
        SliderUtils.slidingDrawer(view,this);

        // The size is asked on a background thread, as the main thread may not wait on the
        // network. file_size stays 0 if the URL is malformed or the connection fails.
        // getContentLength returns -1 when the server sends no length.
        new Thread(() -> {
            try {
                URL url = new URL(videoUrl);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                file_size = conexion.getContentLength();
                Log.e("SIZE"," ==== "+file_size);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The adapter receives only names and thumbs; the click handler below reads the other
        // parallel lists by the same adapter position.
        RelatedVideosAdapter relatedVideosAdapter = new RelatedVideosAdapter(this,categoryVideoNameList,categoryVideoThumList,position);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(relatedVideosAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Relaunches this activity for the tapped related video; with the standard launch
                // mode, FLAG_ACTIVITY_CLEAR_TOP on the top instance finishes it and creates a
                // fresh one, so onCreate rebuilds every list for the new video.
                Intent intent = new Intent(VideoPlayerActivity.this,VideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // .mp4 is stripped because the download path appends .mp4 to videoName; the
                // position extra is the adapter index plus one, so tapping the first item sends 1.
                intent.putExtra("name", categoryVideoNameList.get(position).replace(".mp4", ""));
                intent.putExtra("url", categoryVideoUrlList.get(position));
                intent.putExtra("videoThumbUrl", categoryVideoThumList.get(position));
                intent.putExtra("resolution", categoryVideoResolutionList.get(position));
                intent.putExtra("language", categoryVideoLangList.get(position));
                intent.putExtra("position", position+1);
                intent.putExtra("catName", catName);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        util = new Util();
        transferUtility = util.getTransferUtility(this);

        allVideos = SQLite.select().from(VideosDBModel.class).queryList();
        getVideosCategory();

        recyclerView2.setNestedScrollingEnabled(false);

        recyclerView2.addOnItemTouchListener(new RecyclerTouchListener(this,
                recyclerView2, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Opens SingleVideoCategoryActivity for the tapped category; position indexes
                // videoCatNameList as built by getVideosCategory.
                Intent intent = new Intent(VideoPlayerActivity.this,SingleVideoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", videoCatNameList.get(position));
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Playback starts only once the views, including videoFullScreenPlayer, are bound.
        setUp();

        // The exit button goes through onBackPressed, so it also waits on the interstitial
        // listener before finishing.
        imageViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Native.Aani_horizontal(this,frame);
    }

    /**
     * Binds every view this activity uses and routes the tool views and the pause tool to onClick;
     * fonts can be applied here because onCreate loads typeface before calling this.
     */
    private void initView(){
        videoLayout = findViewById(R.id.video_layout);
        favoriteVideoTool = findViewById(R.id.favorite_video_tool);
        downloadVideoTool = findViewById(R.id.download_video_tool);
        moreVideoTool = findViewById(R.id.more_video_tool);
        progressCircular = findViewById(R.id.progress_circular);

        favoriteVideoTool.setOnClickListener(this);
        downloadVideoTool.setOnClickListener(this);
        moreVideoTool.setOnClickListener(this);
        progressCircular.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        relatedLabel= findViewById(R.id.related_label);
        nestedView = findViewById(R.id.nestedView);
        categotyLabel = findViewById(R.id.categoty_label);
        recyclerView2 = findViewById(R.id.recycler_view2);

        fontUtils.applyFontToView(relatedLabel, typeface);
        fontUtils.applyFontToView(categotyLabel, typeface);

        wrapper  = findViewById(R.id.wrapper);
        exoPlayerLoading = findViewById(R.id.exo_player_loading);

        pauseDownloadVideoTool = findViewById(R.id.pause_download_video_tool);
        downloadHeader = findViewById(R.id.download_header);
        downloadPercent = findViewById(R.id.download_percent);
        pauseDownloadVideoTool.setOnClickListener(this);

        videoNameDisplay = findViewById(R.id.video_name_display);
        fontUtils.applyFontToView(downloadPercent, typeface);
        fontUtils.applyFontToView(videoNameDisplay, typeface);

        view = findViewById(R.id.sliding_header);
        toolsHeader= findViewById(R.id.toolsHeader);
        frame = findViewById(R.id.frame);
        slider = findViewById(R.id.slider);

        videoFullScreenPlayer = findViewById(R.id.videoFullScreenPlayer);
        spinnerVideoDetails = findViewById(R.id.spinnerVideoDetails);

        imageViewExit = findViewById(R.id.imageViewExit);

    }

    /**
     * Dispatches by view id; progressCircular is registered in initView but has no case, so taps
     * on it reach default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.download_video_tool:
                // folder is the full target path; downloadFile below gets the same path split into
                // directory and file name, e.g. videoName "Intro" gives the iMedia/video/
                // directory and Intro.mp4.
                folder = Environment.getExternalStorageDirectory()
                        + File.separator + "iMedia/video/" + videoName + ".mp4";
                File isFileExist = new File(folder);

                // The header and pause tool replace the download tool before the job starts, so
                // progress UI shows even before the first callback.
                if (!isFileExist.exists()){
                    downloadHeader.setVisibility(View.VISIBLE);
                    downloadVideoTool.setVisibility(View.GONE);
                    pauseDownloadVideoTool.setVisibility(View.VISIBLE);
                    downloadFile(videoUrl, (Environment.getExternalStorageDirectory()
                            + File.separator + "iMedia/video/"), videoName + ".mp4");
                }else {
                    Utils.MToast(this,"Already downloaded");
                }
                break;
            case R.id.favorite_video_tool:
                FavoriteModel model = new FavoriteModel();
                // Toggles membership by URL: a found row is deleted and the icon greyed, otherwise
                // a new row with the current metadata and type "video" is saved and the icon
                // tinted.
                FavoriteModel favoriteModel = new Select().from(FavoriteModel.class)
                        .where(FavoriteModel_Table.uri.is(videoUrl)).querySingle();
                if (favoriteModel != null) {
                    favoriteModel.delete();
                    favoriteVideoTool.setColorFilter(getResources().getColor(R.color.colorDivider));
                    Utils.MToast(this,"Remove from favorites");
                } else {
                    model.setTitle(videoName);
                    model.setCategory(catName);
                    model.setLanguage(language);
                    model.setResolution(resolution);
                    model.setUri(videoUrl);
                    model.setThumb(videoThumbUrl);
                    model.setType("video");
                    model.save();
                    favoriteVideoTool.setColorFilter(getResources().getColor(R.color.colorLike));
                    Utils.MToast(this,"Added to favorites");
                }



                break;
            case R.id.more_video_tool:
                // A new sheet view and dialog are built on every tap, so the listeners below are
                // bound to fresh views each time.
                View sheetView = getLayoutInflater().inflate(R.layout.more_option_sheet, null);
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
                mBottomSheetDialog .setContentView(sheetView);


                quickLabel = sheetView.findViewById(R.id.quick_label);
                favorite = sheetView.findViewById(R.id.favorite);
                // The sheet's favorite entry is hidden here.
                favorite.setVisibility(View.GONE);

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

                whatsapp.setOnClickListener((View clickedView)->{
                    ShareUtils.shareWhatsapp(VideoPlayerActivity.this, videoName,videoUrl);
                });
                // Each share target rebuilds dir at tap time from the same path the download
                // writes and shares only that local file; if it is missing a toast asks to
                // download first.
                whatsapp.setOnClickListener((View clickedView)->{
                    dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/video/"+videoName+".mp4");
                    if (!dir.exists()){
                        Utils.MToast(VideoPlayerActivity.this,"Download First!");
                    } else{
                        ShareVideoUtils.shareWhatsapp(VideoPlayerActivity.this, dir);
                    }
                });
                facebook.setOnClickListener((View clickedView)->{
                    dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/video/"+videoName+".mp4");
                    if (!dir.exists()){
                        Utils.MToast(VideoPlayerActivity.this,"Download First!");
                    } else{
                        ShareVideoUtils.shareFacebook(VideoPlayerActivity.this, dir);
                    }
                });
                instagram.setOnClickListener((View clickedView)->{
                    dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/video/"+videoName+".mp4");
                    if (!dir.exists()){
                        Utils.MToast(VideoPlayerActivity.this,"Download First!");
                    } else{
                        ShareVideoUtils.shareInstagram(VideoPlayerActivity.this, dir);
                    }
                });
                share.setOnClickListener((View clickedView)->{
                    dir = new File(Environment.getExternalStorageDirectory(), "/iMedia/video/"+videoName+".mp4");
                    if (!dir.exists()){
                        Utils.MToast(VideoPlayerActivity.this,"Download First!");
                    } else{
                        ShareVideoUtils.shareVideoViaChooser(VideoPlayerActivity.this, dir);
                    }
                });

                mBottomSheetDialog .show();
                break;
            case R.id.pause_download_video_tool:
                // Cancels the running job by its id; the onCancel callback then repeats these
                // visibility changes and sets downloadId to 0.
                downloadHeader.setVisibility(View.GONE);
                downloadVideoTool.setVisibility(View.VISIBLE);
                pauseDownloadVideoTool.setVisibility(View.GONE);
                PRDownloader.cancel(downloadId);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the other-categories carousel from every video row, leaving out catName; rows A/t1,
     * B/t2, B/t3, C/t4 with catName A give names [B, C] and thumbs [t2, t4].
     */
    public void getVideosCategory(){
        List<VideosDBModel> category =
                SQLite.select().from(VideosDBModel.class).queryList();
        videoCatNameList = new ArrayList<>();
        videoCatUrlList = new ArrayList<>();

        for (int i = 0; i < category.size(); i++) {
            // catName must be non-null here, so the starting intent has to carry a "catName"
            // extra.
            // The table holds one row per video: each category is taken once, with its own thumb.
            if (!catName.equals(category.get(i).getCatName()) && !videoCatNameList.contains(category.get(i).getCatName())){
                videoCatNameList.add(category.get(i).getCatName());
                videoCatUrlList.add(category.get(i).getCatThumb());
            }
        }

        HorizontalVideoCategoryAdapter horizontalVideoCategoryAdapter = new HorizontalVideoCategoryAdapter(this,videoCatNameList, videoCatUrlList);
        // linearLayoutManager2 comes from initView, so this method must not run before it.
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(horizontalVideoCategoryAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_category_menu, menu);
        // The menu titles use the same bold typeface as the labels.
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            Intent intent = new Intent(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing HomeActivity in the
            // task instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // Leaving waits on the listener: only onAdCloseClick and onAdFailedClick run the
        // superclass back handling and finish; onAdInstallClick leaves the activity open.
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                VideoPlayerActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdFailedClick() {
                VideoPlayerActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdInstallClick() {

            }
        });

    }

    /**
     * Starts a PRDownloader job into destinationDir/name and stores its id in downloadId;
     * callbacks update the download header, progressCircular and the notification, and onError
     * retries by calling this method again.
     */
    public void downloadFile(String link,String destinationDir,String name){
        downloadId = PRDownloader.download(link, destinationDir, name)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // sendNotification and completeDownload use the builder and manager this
                        // creates, so they rely on this callback running before progress or
                        // completion.
                        showNotification(name);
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
                        downloadVideoTool.setVisibility(View.VISIBLE);
                        pauseDownloadVideoTool.setVisibility(View.GONE);
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Integer percent, multiplied before dividing to keep precision: 5,242,880
                        // of 20,971,520 bytes gives 524,288,000 / 20,971,520 = 25; totalBytes must
                        // be non-zero.
                        long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        progressCircular.setProgress((int)progressPercent);
                        progressCircular.setIndeterminate(false);
                        downloadPercent.setText(progressPercent+"%");
                        sendNotification((int) (progress.currentBytes * 100 / progress.totalBytes),progress.currentBytes,progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadVideoTool.setImageResource(R.mipmap.ic_download_complete);
                        downloadVideoTool.setColorFilter(getResources().getColor(R.color.colorGreen));
                        downloadHeader.setVisibility(View.GONE);
                        downloadVideoTool.setVisibility(View.VISIBLE);
                        pauseDownloadVideoTool.setVisibility(View.GONE);
                        completeDownload(name);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // With count starting at 0, errors while count is 0 to 9 each cancel and
                        // restart the job from videoUrl and videoName, ten restarts in all; the
                        // next error resets count, restores the download tool and shows a toast.
                        // count is reset only on that path, so retries spent earlier in this
                        // activity count toward the limit.
                        if(count<10){
                            PRDownloader.cancel(downloadId);
                            downloadFile(videoUrl,(Environment.getExternalStorageDirectory()
                                    + File.separator + "iMedia/video/"), videoName + ".mp4");
                            count++;
                        }else {
                            count = 0;
                            downloadVideoTool.setImageResource(R.mipmap.ic_download);
                            downloadHeader.setVisibility(View.GONE);
                            downloadVideoTool.setVisibility(View.VISIBLE);
                            pauseDownloadVideoTool.setVisibility(View.GONE);
                            Utils.MToast(VideoPlayerActivity.this, "Something Wrong in your internet");
                        }


                    }
                });
    }


    /**
     * Creates the low-importance "downloads" channel on Android O and later, where the
     * channel-bound builder needs it, and posts notification id 0, which later progress and
     * completion updates reuse.
     */
    private void showNotification(String title) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(new android.app.NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
        notificationBuilder = new NotificationCompat.Builder(this, "downloads")
                .setSmallIcon(R.mipmap.ic_nav_downloads)
                .setContentTitle(title)
                .setContentText("Preparing for file..")
                .setOngoing(false)
                .setAutoCancel(true);
        notificationManager.notify(0 , notificationBuilder.build());
    }

    private void sendNotification(int percent, long currentFileSize, long totalFileSize) {
        notificationBuilder.setProgress(100 , percent , false);
        notificationBuilder.setContentText("Download " + percent + "%");
        // Byte counts become megabytes with one decimal: 1,572,864 / 1,048,576 = 1.5, times 10 is
        // 15, rounded and divided back gives 1.5, shown as "1.5 MB /20.0 MB" for a 20,971,520-byte
        // file.
        notificationBuilder.setSubText((Math.round(currentFileSize / 1048576.0 * 10.0) / 10.0) + " MB /" + (Math.round(totalFileSize / 1048576.0 * 10.0) / 10.0) + " MB");
        notificationManager.notify(0 , notificationBuilder.build());
    }
    /**
     * Replaces the progress notification with a tappable one: setProgress(0, 0, false) removes the
     * bar, and the one-shot PendingIntent opens DownloadActivity with the Notification extra set
     * to true.
     */
    public void completeDownload(String name){
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("Notification", true);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT);
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0 , 0 , false);
        notificationBuilder.setContentTitle(name + " Download Complete");
        notificationBuilder.setContentIntent(pIntent);
        notificationManager.notify(0 , notificationBuilder.build());
    }

    private void registerReceiver() {

        // The local manager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Reacts to MESSAGE_PROGRESS broadcasts carrying a Download parcelable under "download"; at
     * 100 the circular bar is hidden and the download tool shown again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                progressCircular.setProgress(download.getProgress());
                if(download.getProgress() == 100){

                    progressCircular.setVisibility(View.GONE);
                    downloadVideoTool.setVisibility(View.VISIBLE);
                } else {

                    progressCircular.setProgress((int)download.getCurrentFileSize());
                }
            }
        }
    };

    /**
     * Declared down here but initialized at construction with the other field initializers, so
     * they exist before onCreate fills them; they pair by index with categoryVideoNameList.
     */
    private List<String> categoryVideoResolutionList = new ArrayList<>();
    private List<String> categoryVideoLangList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the "iMedia/video/" path that downloads write to.
        downloadedFile((Environment.getExternalStorageDirectory()
                + File.separator + "iMedia/video/" + videoName + ".mp4"));

        FavoriteModel favorite = new Select().from(FavoriteModel.class)
                .where(FavoriteModel_Table.uri.is(videoUrl)).querySingle();
        if (favorite != null) {
            favoriteVideoTool.setColorFilter(getResources().getColor(R.color.colorLike));
        } else {
            favoriteVideoTool.setColorFilter(getResources().getColor(R.color.colorDivider));
        }
    }

    /**
     * Takes a full file path: an existing file gives the green completed icon, a missing one the
     * grey download icon.
     */
    public void downloadedFile(String name){
        File isFileExist = new File(name);
        if (isFileExist.exists()){
            downloadVideoTool.setColorFilter(getResources().getColor(R.color.colorGreen));
            downloadVideoTool.setImageResource(R.mipmap.ic_download_complete);

        }else {
            downloadVideoTool.setColorFilter(getResources().getColor(R.color.colorDivider));
            downloadVideoTool.setImageResource(R.mipmap.ic_nav_downloads);

        }
    }



    /**
     * The player is always created; a null videoUrl returns before preparing, so the view shows no
     * media.
     */
    private void setUp() {
        initializePlayer();

        if (videoUrl == null)
            return;
        buildMediaSource(Uri.parse(videoUrl));
    }

    private void initializePlayer() {
        // The guard keeps one player per activity; after releasePlayer nulls the field, a later
        // call builds a new one.
        if (player == null) {

            // a factory to create an AdaptiveVideoTrackSelection
            TrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());

            // The adaptive track selector picks tracks from the bandwidth measured during
            // playback.
            player =
                    ExoPlayerFactory.newSimpleInstance(
                            this,
                            new DefaultTrackSelector(adaptiveTrackSelectionFactory));
            videoFullScreenPlayer.setPlayer(player);
        }
    }

    private void buildMediaSource(Uri mUri) {
        // Measures bandwidth during playback. Can be null if not required.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                com.google.android.exoplayer2.util.Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
        // This is the MediaSource representing the media to be played.
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mUri);
        // prepare loads the source, playWhenReady starts playback once enough is buffered, and
        // registering this activity as listener drives the spinner in onPlayerStateChanged.
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }



    /**
     * Setting playWhenReady to false keeps the prepared media and position, so resumePlayer only
     * needs to set it back to true.
     */
    private void pausePlayer() {
        if(player!=null){
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }


    }

    private void resumePlayer() {

            if(player!=null){
                player.setPlayWhenReady(true);
                player.getPlaybackState();
            }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        pausePlayer();
        if (mRunnable != null) mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the field is nulled, so pausePlayer and resumePlayer become no-ops and
        // initializePlayer would build a new instance. The receiver registered in onCreate is
        // removed here.
        releasePlayer();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Only onPlayerStateChanged acts on player events; this and the other listener callbacks are
     * left empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner follows buffering: shown in STATE_BUFFERING, hidden in STATE_READY;
        // STATE_IDLE and STATE_ENDED leave it as it was.
        if(playbackState==Player.STATE_READY) {
            spinnerVideoDetails.setVisibility(View.GONE);
        }
        else if(playbackState==Player.STATE_BUFFERING) {
            spinnerVideoDetails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {


    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
