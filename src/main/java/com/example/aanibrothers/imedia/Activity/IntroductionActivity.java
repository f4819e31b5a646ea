/*
 * Runs the first-start flow: it fetches the video list through VideosUtils, stores it through
 * AsyncVideosEntry, and meanwhile shows a PaperOnboardingFragment. Two PrefManager flags drive it:
 * first-time-video decides whether the screen is shown at all, and first-time-launch decides
 * whether the old database file is deleted. The finish button and the store callbacks each check
 * for the other: the button looks for stored rows, and the callbacks look for the last page with
 * the button hidden. Losing the network opens a dialog with exit, retry and settings actions.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.AppUtils;
import com.example.aanibrothers.imedia.HelperUtil.ConnectivityReceiver;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.HelperUtil.VideosUtils;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncVideosEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the onboarding pages while the video list is downloaded and stored. Moving on to
 * SplashActivity needs both parts done: the rows stored and the user finished with the last page,
 * whichever comes second.
 */
public class IntroductionActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener,
                                      VideosUtils.Callbacks, AsyncVideosEntry.Callbacks {


    private PrefManager prefManager;
    private PaperOnboardingFragment onBoardingFragment;
    private FragmentManager fragmentManager;
    private FrameLayout fragmentContainer;
    private ImageView finish;
    private SmoothProgressBar progressbar;
    /**
     * Index of the page last reported by the change listener. It starts at 0 and is compared with
     * the last index in onRetry and onListLoaded.
     */
    private int lastPage;
    private Button exit;
    private Button setting;
    private Button retry;
    private LottieAnimationView animationView;
    private LinearLayout linear;
    private LinearLayout top;
    private TextView titleConnection;
    private TextView descConnection;
    private Typeface typeface;
    private FontUtils fontUtils;
    private Util util;
    private TransferUtility transferUtility;
    private String url;
    private CustomProgressDialog pd = null;
    /**
     * The builders and the time-out dialog are fields that every dialog call rebuilds, so they
     * always refer to the dialog created last.
     */
    private AlertDialog.Builder dialog, dialog2;
    private AlertDialog alertDialog, alertDialog2;
    private List<VideosDBModel> allVideoList;
    private LottieAnimationView animationViewRetry;
    private TextView retryText;
    private Button retryButton;
    private TextView loadingText;
    private List<PhotosDBModel> allPhotosList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefManager = new PrefManager(this);

        // Once first-time-video has been cleared, onboarding is skipped and SplashActivity opens
        // straight away.
        if (!prefManager.isFirstTimeVideo()){
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            // The fade is set after finish so that it applies to the switch to SplashActivity.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // The return keeps the layout and the fetch from running in an activity that is
            // already finishing.
            return;
        }

        setContentView(R.layout.activity_introduction);

        // The font has to be ready before the connection check below, because the network dialog
        // applies it to its views.
        fontUtils = new FontUtils();
        typeface  = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        Utils.hideStatusBar(this);

        // On versions above KitKat the thread policy is lifted for the main thread, so disk or
        // network calls made on it are not flagged by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        boolean isConnected = checkConnection();

        // The first check runs the same handler the receiver calls: TransferService starts when
        // online, otherwise the network dialog opens.
        onNetworkConnectionChanged(isConnected);


        util = new Util();
        transferUtility = util.getTransferUtility(this);


        // The database file at this fixed path is deleted only while the first-launch flag is
        // still set. Both the finish click and the callbacks clear that flag once the flow has
        // gone far enough.
        if (prefManager.isFirstTimeLaunch()){
            File file = new File("/data/data/com.example.aanibrothers.imedia/databases/MediaHubDB.db");

            if (file.exists()){
                file.delete();
            }

        }

        // This is always true here because of the early return above, so the fetch always starts.
        if (prefManager.isFirstTimeVideo()){

            CustomProgressDialog loadingDialog = new CustomProgressDialog(this, "Loading ...");

                try {
                    url = util.getUrl(this, "videos/videos_new.json");
                } catch (AmazonClientException ex) {
                    // Failing to build the URL opens the network dialog, but the fetch below still
                    // runs with whatever url holds.
                    newtworkDialog(this);
                }

            // The "intro" tag goes to VideosUtils. The result comes back through onListLoaded(pd,
            // list) on success and through onRetry on failure.
            VideosUtils.getVideos(this, this, url, loadingDialog, "intro");

        }

        initView();

        checkConnection();

        fragmentManager = getSupportFragmentManager();


        onBoardingFragment = PaperOnboardingFragment.newInstance(getDataForOnboarding());

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, onBoardingFragment);
        fragmentTransaction.commit();

        // With six pages the indices run from 0 to 5, so the finish button shows only on index 5
        // and hides again when the user swipes back.
        onBoardingFragment.setOnChangeListener(new PaperOnboardingOnChangeListener() {
            @Override
            public void onPageChanged(int oldElementIndex, int newElementIndex) {
                lastPage = newElementIndex;


                if (newElementIndex == onBoardingFragment.getElements().size() - 1){
                    finish.setVisibility(View.VISIBLE);
                }else {
                    finish.setVisibility(View.GONE);
                }

            }
        });

        // Any stored row means the store has finished: both flags are cleared and SplashActivity
        // opens. With no rows, a progress dialog is shown and the button is hidden. A hidden
        // button on the last page is the signal that onListLoaded and onRetry use to move on by
        // themselves.
        finish.setOnClickListener(v -> {
            allVideoList = SQLite.select().from(VideosDBModel.class).queryList();
            if (allVideoList.size() > 0) {
                prefManager.setFirstTimeVideo(false);
                prefManager.setFirstTimeLaunch(false);
                startActivity(new Intent(IntroductionActivity.this, SplashActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                pd = new CustomProgressDialog(IntroductionActivity.this, "");
                if (!pd.isShowing()) {
                    pd.show();
                }

                finish.setVisibility(View.GONE);

                // Only first-launch is cleared in this case, so first-time-video stays set until
                // rows are stored.
                prefManager.setFirstTimeLaunch(false);

            }

        });

    }



    /**
     * The order of the list sets the page indices that the change listener and the finish check
     * compare against.
     */
    private ArrayList<PaperOnboardingPage> getDataForOnboarding(){
        PaperOnboardingPage scr1 = new PaperOnboardingPage("Videos", "Short Videos like Love - Romantic, Attintude, Sad etc, for whatspp, facebook, instagram.",
                Color.parseColor("#155c7d"), R.drawable.intro_video, R.drawable.intro_video_small);
        PaperOnboardingPage scr2 = new PaperOnboardingPage("Photos", "Social media photos with categories like funny moments, attitude photos and etc.",
                Color.parseColor("#1ca9b7"), R.drawable.intro_photos, R.drawable.intro_photos_small);
        PaperOnboardingPage scr3 = new PaperOnboardingPage("Captions", "10000+ Caption with different categories and different languages",
                Color.parseColor("#ecc318"), R.drawable.intro_caption, R.drawable.intro_caption_small);
        PaperOnboardingPage scr4 = new PaperOnboardingPage("Hash Tags", "Hash tags for instagram stories, posts and another social medias",
                Color.parseColor("#ef783d"), R.drawable.intro_hashtag, R.drawable.intro_hashtag_small);
        PaperOnboardingPage scr5 = new PaperOnboardingPage("Wallpapers", "HD mobile wallpapers, you can download and set to your HOME Screen",
                Color.parseColor("#a40000"), R.drawable.intro_wallpaper, R.drawable.intro_wallpaper_small);

        PaperOnboardingPage scr6 = new PaperOnboardingPage("Stickers", "Stickers for whatsapp with different categories. Just tap to download and add to whatspp and share with your contacts.",
                Color.parseColor("#953def"), R.drawable.intro_sticker, R.drawable.intro_stiker_small);

        ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
        elements.add(scr1);
        elements.add(scr2);
        elements.add(scr3);
        elements.add(scr4);
        elements.add(scr5);
        elements.add(scr6);
        return elements;
    }


    private boolean checkConnection() {
        return ConnectivityReceiver.isConnected();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered again on every resume, so connectivity changes reach
        // onNetworkConnectionChanged while this screen is in front.
        AppUtils.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        if (isConnected) {
            startService(new Intent(getApplicationContext(), TransferService.class));
        } else {

            newtworkDialog(this);
        }
    }


    /**
     * Each call inflates a new view and points the exit, setting and retry fields at it, so the
     * listeners below always attach to the dialog being shown.
     */
    public void newtworkDialog(Context context) {
        dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.custom_network_dialog, null);

        initViews(view);
        dialog.setView(view);

        final AlertDialog alertDialog = dialog.create();


        exit.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            // Exit closes every activity in the task and then ends the process.
            finishAffinity();
            System.exit(0);
        });


        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

                // Retry runs the same check again; if the device is still offline, a new copy of
                // this dialog opens.
                onNetworkConnectionChanged(ConnectivityReceiver.isConnected());

            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Opens the phone app's network settings screen by its component name, or the
                // system's wireless settings where that screen is missing or not exported.
                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });

        // The window background is made transparent so that only the custom layout's own
        // background is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    private void initViews(View view) {
        top = view.findViewById(R.id.top);
        titleConnection = view.findViewById(R.id.title_connection);
        linear = view.findViewById(R.id.linear);
        descConnection = view.findViewById(R.id.desc_connection);
        exit = view.findViewById(R.id.exit);
        setting = view.findViewById(R.id.setting);
        retry = view.findViewById(R.id.retry);


        fontUtils.applyFontToView(titleConnection, typeface);
        fontUtils.applyFontToView(descConnection, typeface);
        fontUtils.applyFontToView(exit, typeface);
        fontUtils.applyFontToView(setting, typeface);
        fontUtils.applyFontToView(retry, typeface);
    }


    private void initView() {
        fragmentContainer = findViewById(R.id.fragment_container);
        finish = findViewById(R.id.finish);
        progressbar = findViewById(R.id.progressbar);
    }


    @Override
    public void onListLoaded(CustomProgressDialog pd, List<VideoResult> resultList) {

        if (pd.isShowing()) {
            pd.dismiss();
        }

        AsyncVideosEntry asyncEntry = new AsyncVideosEntry(this, this, pd, resultList, "intro");

        asyncEntry.execute();


    }

    @Override
    public void onRetry(CustomProgressDialog pd) {
        if (pd.isShowing()) {
            pd.dismiss();
        }
        // The fetch failed. If the user is on the last page and has already tapped finish, which
        // hid the button, the app moves on without stored rows. Only first-launch is cleared, so
        // the next start shows this screen again. Otherwise the time-out dialog offers a new
        // fetch.
        if (lastPage == onBoardingFragment.getElements().size()-1 && finish.getVisibility() == View.GONE) {
            prefManager.setFirstTimeLaunch(false);
            Log.e("Alert", "====================== SplashActivity Intent ======================");

            startActivity(new Intent(IntroductionActivity.this, SplashActivity.class));
            finish();

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            timeOutDialog(this);
        }


    }

    @Override
    public void onListLoaded(CustomProgressDialog pd) {
        if (pd.isShowing()) {
            pd.dismiss();
        }

        // The move to SplashActivity happens here only if the user already tapped finish on the
        // last page. Example: the user is on page 5 but has not tapped yet, so the button is still
        // visible and nothing happens; the later tap then finds stored rows and moves on from the
        // click handler.
        if (lastPage == onBoardingFragment.getElements().size()-1 && finish.getVisibility() == View.GONE) {
            prefManager.setFirstTimeVideo(false);
            prefManager.setFirstTimeLaunch(false);
            Log.e("Alert", "====================== SplashActivity Intent ======================");

            startActivity(new Intent(IntroductionActivity.this, SplashActivity.class));
            finish();

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }


    /**
     * The dialog cannot be cancelled, so leaving it means fetching again. The new fetch reports
     * through the same callbacks as the first one.
     */
    public void timeOutDialog(Context context){

        dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.time_out_retry_dialog, null);

        initViewTimeOut(view);
        dialog.setView(view);
        alertDialog = dialog.create();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                CustomProgressDialog pd = new CustomProgressDialog(IntroductionActivity.this, "Loading ...");
                String url = util.getUrl(IntroductionActivity.this, "videos/videos_new.json");
                VideosUtils.getVideos(IntroductionActivity.this, IntroductionActivity.this, url, pd, "intro");
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    private void initViewTimeOut(View view) {
        animationViewRetry = view.findViewById(R.id.animationView_retry);
        retryText = view.findViewById(R.id.retry_text);
        retryButton = view.findViewById(R.id.retry_button);


        // The time-out animation loops for as long as the dialog stays open.
        animationViewRetry.setAnimation("time_out.json");
        animationViewRetry.playAnimation();
        animationViewRetry.loop(true);

        fontUtils.applyFontToView(retryText, typeface);
        fontUtils.applyFontToView(retryButton, typeface);
    }
}
