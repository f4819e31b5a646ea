/*
 * Full-screen swipeable viewer for photos, opened from a photo list or from favorites. onCreate
 * reads the "from" extra and fills three parallel lists of titles, thumbnail URLs and original
 * URLs. The source is a category's PhotosDBModel rows, PhotosFragment.suffledList for "All", or
 * FavoriteModel rows of type "photo". The entry whose title matches photoName becomes the starting
 * page. ViewFragmentAdapter builds the pages from those lists, and a local broadcast receiver,
 * live from onCreate to onDestroy, shows a toast when a download reports completion.
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ViewFragmentAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.HelperUtil.ViewPagerCustomDuration;
import com.example.aanibrothers.imedia.HelperUtil.ZoomOutPageTransformer;
import com.example.aanibrothers.imedia.Pojo.Download;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Banner;

public class ViewPhotoActivity extends AppCompatActivity implements View.OnClickListener {

    private String catName;
    private String photoName;
    private String photoUri;
    private String photoThumbUri;
    private int mPosition;
    /**
     * Index of the starting page in the lists below; it stays 0 when no title matches photoName.
     */
    private int current;
    /**
     * Action name for the local broadcasts that carry a Download progress object; it is public so
     * senders can use the same string.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    private Toolbar toolbar;
    private ViewPagerCustomDuration pager;
    private ViewFragmentAdapter mAdapter;
    /**
     * Updated by the page-change listener each time a page is selected.
     */
    public int currentPos;
    private ImageView navBack;
    private List<PhotosDBModel> listPhoto;
    /**
     * Index i of urlList, titleList and realSizeList describes the same photo, so all three must
     * be appended together.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private RelativeLayout ivBanner;
    private Util util;
    private FontUtils fontUtils;
    private Typeface typeface;
    private String from;
    private List<FavoriteModel> favoriteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar colouring needs API 21 or later; older versions keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }

        setContentView(R.layout.activity_photo_view);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver();
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        util = new Util();
        initView();

        fontUtils.applyFontToToolbar(toolbar, typeface);
        toolbar.setTitle(photoName);
        setSupportActionBar(toolbar);
        fontUtils.applyFontToToolbar(toolbar, typeface);

        // The caller must supply a non-null "from" extra; a value other than "photoCat" or
        // "favorite" leaves all lists empty.
        from = getIntent().getStringExtra("from");
        if (from.equals("photoCat")) {
            catName = getIntent().getStringExtra("catName");
            mPosition = getIntent().getIntExtra("position", 0);
            photoUri = getIntent().getStringExtra("photoUri");
            photoThumbUri = getIntent().getStringExtra("photoThumbUri");
            photoName = getIntent().getStringExtra("photoName");
            listPhoto = getIntent().getParcelableArrayListExtra("listPhoto");
            // A named category loads its rows from the database; an empty catName matches neither
            // branch, so the pager gets no pages.
            if (!catName.equals("") && !catName.equals("All")) {
                List<PhotosDBModel> photo = SQLite.select().from(PhotosDBModel.class).where(PhotosDBModel_Table.catName.is(catName)).queryList();

                if (photo.size() > 0) {
                    for (int i = 0; i < photo.size(); i++) {
                        titleList.add(photo.get(i).getPicName());
                        urlList.add(photo.get(i).getPicThumb());
                        realSizeList.add(photo.get(i).getPicOriginal());
                        // Matching is by title, so with duplicate names the last match becomes the
                        // start page.
                        if (photo.get(i).getPicName().equals(photoName)) {
                            current = i;
                            Log.e("TAG", "onCreate: ===" + i + "=====" + photoUri);
                        }
                    }
                }
            }else if(catName.equals("All")){

                // Uses the shuffled list left by PhotosFragment in "All" mode, so the pages follow
                // the grid's order; if that fragment never ran, the list is empty.
                List<PhotosDBModel> photo = PhotosFragment.suffledList;

                if (photo.size() > 0) {
                    for (int i = 0; i < photo.size(); i++) {
                        titleList.add(photo.get(i).getPicName());
                        urlList.add(photo.get(i).getPicThumb());
                        realSizeList.add(photo.get(i).getPicOriginal());
                        if (photo.get(i).getPicName().equals(photoName)) {
                            current = i;
                            Log.e("TAG", "onCreate: ===" + i + "=====" + photoUri);
                        }
                    }
                }
            }
        }else if(from.equals("favorite")){

            catName = getIntent().getStringExtra("catName");
            mPosition = getIntent().getIntExtra("position", 0);
            photoUri = getIntent().getStringExtra("photoUri");
            photoThumbUri = getIntent().getStringExtra("photoThumbUri");
            photoName = getIntent().getStringExtra("photoName");
            // The pager opens on the favorite whose title is photoName.
            favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("photo")).queryList();
            if(favoriteList.size() > 0){

                for(int y = 0; y < favoriteList.size(); y++){

                    titleList.add(favoriteList.get(y).getTitle());
                    urlList.add(favoriteList.get(y).getThumb());
                    realSizeList.add(favoriteList.get(y).getUri());
                    // As in the category branch, the last favorite with a matching title wins.
                    if (favoriteList.get(y).getTitle().equals(photoName)) current = y;
                }
            }
        }

        // Every page source ends up in the same three lists, so one adapter setup serves all of
        // them.
        mAdapter = new ViewFragmentAdapter(getSupportFragmentManager(), this, catName, titleList, urlList, realSizeList);
        // A page change animates over 500 ms.
        pager.setScrollDuration(500);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires continuously while swiping; position is the leftmost visible page, shown
                // 1-based.
                getToolbar().setTitle("Image " + (position + 1));
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Jumps without animation; the title then shows currentPos, which the listener sets when a
        // page is selected.
        setCurrentItem(current);

        Banner.Admob(this, ivBanner);
    }

    private int getPos(String arg){

        // Gives the index of an original URL in the list, or -1 if it is absent.
        return realSizeList.indexOf(arg);
    }

    private void setCurrentItem(int position) {
        pager.setCurrentItem(position, false);
        displayInfo(currentPos);
    }

    private void displayInfo(int currentPos) {
        // Shows a 1-based title: index 0 displays as "Image 1".
        getToolbar().setTitle("Image " + (currentPos + 1));
    }

    private void initView() {

        toolbar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.pager);
        navBack = findViewById(R.id.nav_back);
        navBack.setOnClickListener(this);
        ivBanner = findViewById(R.id.iv_banner);
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled. It is the last case, so no break is needed.
        switch (v.getId()) {
            case R.id.nav_back:
                onBackPressed();
        }
    }

    private void registerReceiver(){
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "download" extra must be present. Only a report of exactly 100 produces the
            // toast, and lower progress values are ignored.
            if(intent.getAction().equals(MESSAGE_PROGRESS)){
                Download download = intent.getParcelableExtra("download");
                if(download.getProgress() == 100){

                    Utils.MToast(ViewPhotoActivity.this, "Downloading complete");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
