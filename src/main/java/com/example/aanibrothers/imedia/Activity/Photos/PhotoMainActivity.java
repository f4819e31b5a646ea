/*
 * Entry screen for photos: it makes sure the local PhotosDBModel table holds data, then shows a
 * PhotosFragment for the tab chosen in the bottom navigation. When the table is empty at start, or
 * the user picks update, PhotosUtils fetches the JSON photo index under a progress dialog. Its
 * onListLoadedPhoto callback passes the results to AsyncPhotosEntry, and onListLoadedPhotoDB then
 * dismisses the dialog and only at that point loads a fragment and installs the tab listener. A
 * failed fetch lands in onRetryPhoto, which swaps the progress dialog for a retry dialog that
 * restarts the same fetch. Back goes to HomeActivity once the interstitial closes or fails.
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.example.aanibrothers.imedia.HelperUtil.PhotosUtils;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Pojo.PhotosItem;
import com.example.aanibrothers.imedia.Pojo.WallpaperItem;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncPhotosEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class PhotoMainActivity extends AppCompatActivity implements PhotosUtils.Callbacks, AsyncPhotosEntry.Callbacks {
    private Toolbar toolbar;
    private Bundle savedInstance;
    private BottomNavigationView navigation;
    private RelativeLayout container;
    private Typeface typeface;
    private RelativeLayout emptyList;
    private FontUtils fontUtils;
    private TextView desc;
    private TextView title;
    private Util util;
    private List<PhotosItem> popularPhotosList;
    private List<PhotosItem> dpPhotoList;
    private List<WallpaperItem> allPhotosList;
    private PrefManager prefManager;
    private List<PhotosDBModel> catPhotoList;
    private String jsonPhotoUrl;
    private String jsonUrl;
    private List<PhotosDBModel> allPhotoList;
    private FrameLayout fragmentFrame;
    private TransferUtility transferUtility;
    private AlertDialog.Builder dialog;
    private AlertDialog alertDialog;
    private Button retryButton;
    private TextView retryText;
    private LottieAnimationView animationViewRetry;
    private View view;
    private LottieAnimationView animationView;
    Base_am_interstial_new base_am_interstial_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_main);
        base_am_interstial_new = new Base_am_interstial_new(this);
        initView();
        savedInstance = savedInstanceState;
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderUtils.slidingDrawer(view,this);
        util = new Util();
        transferUtility = util.getTransferUtility(this);
        prefManager = new PrefManager(this);



        // Any row in the table, for any category, counts as loaded data. Only an empty table
        // triggers the network fetch, and then the fragment and tab listener are set up from the
        // callback instead of here.
        allPhotoList = SQLite.select().from(PhotosDBModel.class).queryList();
        if (allPhotoList.size() <= 0) {
            jsonPhotoUrl = util.getUrl(this, "photos/photo_index_new.json");
            // The dialog is passed along the fetch-and-store chain so that the completion or retry
            // callback can dismiss it.
            final CustomProgressDialog dialog = new CustomProgressDialog(this, "Loading ...");
            if (!dialog.isShowing()) dialog.show();
            PhotosUtils.getAllPhotos(this, this, jsonPhotoUrl, dialog, "photo");
        } else {
            setSelection();
            setupBottomNavigation();
        }


        // The looping animation doubles as a button that opens the ad library's native ad list
        // screen.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoMainActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Binds the activity layout's views to fields; the toolbar, navigation and animation view must
     * be bound before onCreate uses them.
     */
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
     * Binds the retry dialog's views from its freshly inflated layout. timeOutPhotoDialog calls it
     * before setting the button listener, which would otherwise act on a missing button or one
     * from an earlier dialog.
     */
    private void initViewDialog(View view) {
        animationViewRetry = view.findViewById(R.id.animationView_retry);
        retryText = view.findViewById(R.id.retry_text);
        retryButton = view.findViewById(R.id.retry_button);

    }


    /**
     * Applies the typeface to the tab labels and maps each tab to its fragment. Returning true
     * lets the tapped tab show as selected; returning false for any other item leaves the
     * selection unchanged.
     */
    private void setupBottomNavigation() {
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);


        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_all:
                    getSupportActionBar().setTitle("All");
                    loadHomeFragment("All");
                    return true;
                case R.id.navigation_category:
                    getSupportActionBar().setTitle("Categories");
                    loadHomeFragment("Categories");
                    return true;
            }
            return false;
        });
    }

    /**
     * Replaces whatever is in fragment_frame with a new PhotosFragment for the given title, so
     * switching tabs never stacks fragments. The transaction is not added to the back stack.
     */
    private void loadHomeFragment(String title) {
        PhotosFragment fragment = PhotosFragment.newInstance(this, title);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, fragment);
        transaction.commit();
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tags_main_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Re-fetches the index even when the table already has rows; the callback chain then
        // reloads the current tab's fragment and sets the tab listener again.
        if (id == R.id.action_update) {
            final CustomProgressDialog dialog = new CustomProgressDialog(this, "Updating ...");
            if (!dialog.isShowing()) dialog.show();
            jsonPhotoUrl = util.getUrl(this, "photos/photo_index_new.json");
            PhotosUtils.getAllPhotos(this, this, jsonPhotoUrl, dialog, "photo");
            return true;
        }
        if (id == R.id.action_home) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the fragment for whichever tab is currently selected, so a refresh keeps the user on
     * the same tab. Each branch uses the same string for the toolbar title and the fragment title.
     */
    private void setSelection() {
        int itemId = navigation.getSelectedItemId();
        if (itemId == R.id.navigation_all) {
            getSupportActionBar().setTitle("All");
            loadHomeFragment("All");
        }
        if (itemId == R.id.navigation_category) {
            getSupportActionBar().setTitle("Categories");
            loadHomeFragment("Categories");
        }
    }

    /**
     * Shows the empty-state panel with the given texts in the bold typeface.
     */
    public void emptyList(String title, String desc) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(this.title, typeface);
        fontUtils.applyFontToView(this.desc, typeface);
        this.title.setText(title);
        this.desc.setText(desc);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs through onBackPressed, so it also waits for the interstitial.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {


        // Leaving goes to HomeActivity and clears activities above it, rather than returning to
        // whatever screen opened this one. Nothing happens until the interstitial closes or fails.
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

    @Override
    public void onListLoadedPhoto(CustomProgressDialog dialog, List<PhotoResult> photoPojoList) {
        // Hands the fetched results and the still-open dialog to AsyncPhotosEntry, with this
        // activity as its callbacks, so the dialog stays up while the entries are stored.
        new AsyncPhotosEntry(this, this, dialog, photoPojoList, "photo")
                .execute();
    }

    @Override
    public void onRetryPhoto(CustomProgressDialog dialog) {
        // The progress dialog is dismissed first so the retry dialog is not left underneath it.
        if (dialog.isShowing()) dialog.dismiss();
        timeOutPhotoDialog(PhotoMainActivity.this,dialog);
    }

    @Override
    public void onListLoadedPhotoDB(CustomProgressDialog dialog) {
        // Marks the first-time photo load as done in preferences, then closes the dialog and shows
        // the fragment for the selected tab.
        prefManager.setFirstTimePhoto(false);
        if (dialog.isShowing()) dialog.dismiss();
        setSelection();
        setupBottomNavigation();
    }


    /**
     * Builds the retry dialog from time_out_retry_dialog. It cannot be cancelled, so the retry
     * button is the only way out of it. Retry opens a new progress dialog and restarts the same
     * fetch, which reports back through the same callbacks.
     */
    public void timeOutPhotoDialog(Context context,CustomProgressDialog dialog) {
        this.dialog = new AlertDialog.Builder(context);
        this.dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.time_out_retry_dialog, null);
        initViewDialog(view);

        this.dialog.setView(view);
        alertDialog = this.dialog.create();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                final CustomProgressDialog dialog = new CustomProgressDialog(PhotoMainActivity.this, "Updating ...");
                if (!dialog.isShowing()) dialog.show();
                jsonPhotoUrl = util.getUrl(PhotoMainActivity.this, "photos/photo_index_new.json");
                PhotosUtils.getAllPhotos(PhotoMainActivity.this, PhotoMainActivity.this, jsonPhotoUrl, dialog, "photo");
            }
        });

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
