/*
 * Hosts the wallpaper screen: a bottom navigation bar swaps a WallpapersFragment into
 * fragment_frame, titled either "Categories" or "All". On the first run, or when the update menu
 * item is tapped, it builds the index JSON URL through Util, shows a progress dialog and passes
 * itself to WallpapersUtils.getAllWallpapers. The load then finishes in two callback stages: the
 * list overload of onListLoaded hands the results to AsyncWallpapersEntry, and the dialog-only
 * overload clears the first-run flag, dismisses the dialog and shows the fragment. Back and up
 * both show an interstitial and then return to HomeActivity.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.WallpapersUtils;
import com.example.aanibrothers.imedia.Pojo.WallpaperItem;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncWallpapersEntry;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

/**
 * Implements both Callbacks interfaces because loading goes through two stages: WallpapersUtils
 * reports the parsed results, and AsyncWallpapersEntry reports that it has finished.
 */
public class WallpapersMainActivity extends AppCompatActivity implements WallpapersUtils.Callbacks, AsyncWallpapersEntry.Callbacks {

    BottomNavigationView navigation;
    Toolbar toolbar;
    FrameLayout fragmentFrame;
    RelativeLayout container;
    private Bundle savedInstance;
    private Typeface typeface;
    private FontUtils fontUtils;
    private String jsonPhotoUrl, jsonUrl;
    private RelativeLayout emptyList;
    private List<PhotosDBModel> catPhotoList;
    private List<WallpaperItem> allPhotosList;
    private TextView title, desc;
    private List<WallpaperItem> dpPhotoList, popularPhotosList;
    private TransferUtility transferUtility;
    private PrefManager prefManager;
    private Util util;
    private View view;
    private LottieAnimationView animationView;
    /**
     * Created in onCreate; onBackPressed and onSupportNavigateUp depend on it, so it must exist
     * before either can run.
     */
    Base_am_interstial_new base_am_interstial_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_main);
        base_am_interstial_new = new Base_am_interstial_new(this);

        // Binds the views; toolbar, view and animationView must be bound before the toolbar setup,
        // the sliding drawer and the animation calls below use them.
        initView();
        savedInstance = savedInstanceState;

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        initView();
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar(toolbar) ran on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderUtils.slidingDrawer(view, this);

        util = new Util();
        transferUtility = util.getTransferUtility(this);

        prefManager = new PrefManager(this);

        // Only the first run downloads the index. Later launches show the fragment at once and
        // skip the progress dialog.
        if (prefManager.isFirstTimeWallpapers())
        {
            jsonPhotoUrl = util.getUrl(this, "wallpapers/index_wallpaper.json");
            CustomProgressDialog customProgressDialog=new CustomProgressDialog(this,"Loading ...");
            if(!customProgressDialog.isShowing())
                customProgressDialog.show();
            // The same dialog goes into the load, so the callbacks can dismiss it once entry has
            // finished.
            WallpapersUtils.getAllWallpapers(this,this ,jsonPhotoUrl,customProgressDialog);
        }
        else
        {
            // The current tab's fragment is loaded before the listener is attached, so the first
            // fragment shown does not depend on a selection event.
            setSelection();
            setupBottomNavigation();
        }

        // The Lottie animation is read from assets and loops. Tapping it opens the ad list
        // activity.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WallpapersMainActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {

        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        fragmentFrame = findViewById(R.id.fragment_frame);
        navigation = findViewById(R.id.navigation);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        view = findViewById(R.id.sliding_header);
        animationView = findViewById(R.id.animationView);
    }

    /**
     * Returning true marks the tapped item as selected; any other item id returns false, so the
     * bar ignores that tap.
     */
    private void setupBottomNavigation() {
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_category:
                    getSupportActionBar().setTitle("Categories");
                    loadHomeFragment("Categories");
                    return true;
                case R.id.navigation_popular_photos:
                    getSupportActionBar().setTitle("All");
                    loadHomeFragment("All");
                    return true;
            }
            return false;
        });
    }

    /**
     * replace() removes whatever fragment is in fragment_frame, so only one wallpaper fragment is
     * ever shown. The same title string goes both to newInstance and, through the callers, to the
     * action bar.
     */
    private void loadHomeFragment(String title) {
        WallpapersFragment wallpapersFragment = WallpapersFragment.newInstance(this, title);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, wallpapersFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallpaper_main_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing HomeActivity in the task and finishes the
        // activities stacked above it.
        if (id == R.id.action_home) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            return true;
        }
        // Runs the same download as the first run, but the first-run flag is not checked. The
        // branch does not return, so super.onOptionsItemSelected supplies the result.
        if (id == R.id.action_update) {
            jsonPhotoUrl = util.getUrl(this, "wallpapers/index_wallpaper.json");


            CustomProgressDialog customProgressDialog=new CustomProgressDialog(this,"Loading ...");
            if(!customProgressDialog.isShowing())
                customProgressDialog.show();
            WallpapersUtils.getAllWallpapers(this,this ,jsonPhotoUrl,customProgressDialog);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the fragment that matches the currently selected tab. Only the "All" branch hides the
     * empty-state panel; the "Categories" branch leaves its visibility unchanged.
     */
    private void setSelection() {
        int itemId = navigation.getSelectedItemId();
        if (itemId == R.id.navigation_popular_photos) {
            emptyList.setVisibility(View.GONE);
            getSupportActionBar().setTitle("All");
            loadHomeFragment("All");
        }

        if (itemId == R.id.navigation_category) {
            getSupportActionBar().setTitle("Categories");
            loadHomeFragment("Categories");
        }

    }


    /**
     * Shows the empty-state panel with the given texts. In this class it is hidden again only by
     * the "All" branch of setSelection.
     */
    public void emptyList(String titleText, String descText) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(titleText);
        desc.setText(descText);
    }

    /**
     * Returns true at once. Navigation happens later, only when the ad closes or fails to load; an
     * install click leaves the user on this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {

        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdInstallClick() {

            }
        });

        return true;
    }

    /**
     * super.onBackPressed() is not called, so a back press closes this activity only through the
     * ad listener, using the same flow as the up button.
     */
    @Override
    public void onBackPressed() {
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedClick() {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdInstallClick() {

            }
        });

    }

    /**
     * First stage: the parsed results and the still-open dialog go to AsyncWallpapersEntry, which
     * calls the one-argument overload when it is done.
     */
    @Override
    public void onListLoaded(CustomProgressDialog customProgressDialog, List<WallpaperResult> resultsList) {
        new AsyncWallpapersEntry(this,this,customProgressDialog,resultsList).execute();
    }

    @Override
    public void onListLoaded(CustomProgressDialog customProgressDialog) {
        // Within this class the first-run flag is cleared only here, so a launch that never
        // reaches this stage downloads the index again next time.
        prefManager.setFirstTimeWallpapers(false);
        if(customProgressDialog.isShowing())
            customProgressDialog.dismiss();
        setSelection();
        setupBottomNavigation();
    }
}
