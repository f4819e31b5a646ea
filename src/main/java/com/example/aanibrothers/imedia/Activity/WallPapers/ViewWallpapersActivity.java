/*
 * Shows a full-screen pager for swiping through wallpapers, opening at the one that was tapped.
 * The wallpapers come from one category, from the shuffled list behind All, or from the user's
 * saved favourites. onCreate reads the intent and fills three parallel lists: titles, thumbnail
 * urls and original urls. It takes them from the database or from WallpapersFragment's static list
 * and passes them to ViewWallpaperFragmentAdapter. The lists must be complete before the adapter
 * is built, because they are passed in when it is created. The toolbar title follows the visible
 * page as "Wallpaper N", counting from 1.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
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
import com.example.aanibrothers.imedia.Adapter.ViewWallpaperFragmentAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.ViewPagerCustomDuration;
import com.example.aanibrothers.imedia.HelperUtil.ZoomOutPageTransformer;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Banner;

public class ViewWallpapersActivity extends AppCompatActivity implements View.OnClickListener{


    private ViewPagerCustomDuration pager;
    private ViewWallpaperFragmentAdapter mAdapter;
    private ImageView navBack;
    private RelativeLayout ivBanner;

    /**
     * Values from the intent: catName picks where the list comes from, while photoName and realCat
     * pick which entry to open at.
     */
    private String photoName,photoUri,photoThumbUri,from,catName,realCat;
    public static final String MESSAGE_PROGRESS = "message_progress";
    private Util util;
    private FontUtils fontUtils;
    private Typeface typeface;
    /**
     * The three lists run in parallel: index i in each describes the same wallpaper, in the order
     * its source list gave them.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private List<WallpapersDBModel> wallpaperList = new ArrayList<>();

    /**
     * current is the index to open at, worked out in onCreate; currentPos follows the page that
     * the pager reports as selected.
     */
    private int current;
    private int mPosition;

    public int currentPos;

    private List<FavoriteModel> favoriteList;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 21 the status bar is painted black; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }

        setContentView(R.layout.activity_photo_view);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");


        util = new Util();

        // Must run before anything below, because the toolbar and pager are looked up there and
        // every later step uses them.
        initView();

        fontUtils.applyFontToToolbar(toolbar, typeface);

        toolbar.setTitle(photoName);
        setSupportActionBar(toolbar);
        fontUtils.applyFontToToolbar(toolbar, typeface);


        // Only photoCat and favorite fill the lists; any other value leaves all three empty.
        from = getIntent().getStringExtra("from");
        if (from.equals("photoCat")) {
            catName = getIntent().getStringExtra("catName");
            mPosition = getIntent().getIntExtra("position", 0);
            photoUri = getIntent().getStringExtra("photoUri");
            photoThumbUri = getIntent().getStringExtra("photoThumbUri");
            photoName = getIntent().getStringExtra("photoName");
            realCat = getIntent().getStringExtra("realCat");

            // An empty catName matches neither branch, so nothing is loaded. For a named category
            // every row with that catName is loaded. current becomes the index whose name equals
            // photoName and whose category equals realCat: the last such index if several match, 0
            // if none does. Example: rows A, B, C with photoName B give current 1.
            if (!catName.equals("") && !catName.equals("All")) {

                List<WallpapersDBModel> catWallpaperList = SQLite.select()
                        .from(WallpapersDBModel.class)
                        .where(WallpapersDBModel_Table.catName.is(catName))
                        .queryList();

                if (catWallpaperList.size() > 0) {
                    for (int i = 0; i < catWallpaperList.size(); i++) {
                        titleList.add(catWallpaperList.get(i).getWallpaperName());
                        urlList.add(catWallpaperList.get(i).getWallpaperThumb());
                        realSizeList.add(catWallpaperList.get(i).getWallpaperOriginal());
                        if (catWallpaperList.get(i).getWallpaperName().equals(photoName) && catWallpaperList.get(i).getCatName().equals(realCat)) {
                            current = i;
                            Log.e("TAG", "onCreate: ===" + i + "=====" + photoUri);
                        }
                    }
                }
            } else if (catName.equals("All")) {
                // For All the rows come from the static suffledList in WallpapersFragment, so the
                // pages follow that fragment's shuffled order. The tapped entry is found by the
                // same name and category match.
                List<WallpapersDBModel> shuffledWallpaperList = WallpapersFragment.suffledList;
                if (shuffledWallpaperList.size() > 0) {
                    for (int i = 0; i < shuffledWallpaperList.size(); i++) {
                        titleList.add(shuffledWallpaperList.get(i).getWallpaperName());
                        urlList.add(shuffledWallpaperList.get(i).getWallpaperThumb());
                        realSizeList.add(shuffledWallpaperList.get(i).getWallpaperOriginal());
                        if (shuffledWallpaperList.get(i).getWallpaperName().equals(photoName) && shuffledWallpaperList.get(i).getCatName().equals(realCat)) {
                            current = i;
                            Log.e("TAG", "onCreate: ===" + i + "=====" + photoUri);
                        }
                    }
                }
            }
        } else if (from.equals("favorite")) {
            // The favourites in the order FavoritesFragment listed them, opening at the tapped one.
            catName = getIntent().getStringExtra("catName");
            // The intent's position is used directly as the start index with no name lookup, so it
            // must index into the query result below.
            current = getIntent().getIntExtra("position", 0);
            for (FavoriteModel favorite : SQLite.select().from(FavoriteModel.class).where(FavoriteModel_Table.type.is("wallpaper")).queryList()) {
                titleList.add(favorite.getTitle());
                urlList.add(favorite.getThumb());
                realSizeList.add(favorite.getUri());
            }
        }

        mAdapter = new ViewWallpaperFragmentAdapter(getSupportFragmentManager(), this, catName, titleList, urlList, realSizeList);
        pager.setScrollDuration(500);
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setAdapter(mAdapter);


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While swiping, position is the leftmost visible page, so the title counts from
                // 1: index 0 shows Wallpaper 1.
                toolbar.setTitle("Wallpaper " + (position + 1));
            }

            @Override
            public void onPageSelected(int position) {
                currentPos = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added before this call, so when the jump changes the page,
        // onPageSelected can update currentPos, which displayInfo then reads.
        setCurrentItem(current);

        Banner.Admob(this,ivBanner);
    }

    private void setCurrentItem(int currentPosition) {
        // smoothScroll false jumps straight to the page instead of animating through every page
        // between.
        pager.setCurrentItem(currentPosition, false);
        displayInfo(currentPos);
    }


    private void displayInfo(int currentPosition) {

        // One-based display: currentPosition 4 shows Wallpaper 5.
        toolbar.setTitle("Wallpaper " + (currentPosition + 1));
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.pager);
        navBack = findViewById(R.id.nav_back);
        navBack.setOnClickListener(this);

        ivBanner = findViewById(R.id.iv_banner);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View view) {
        // Only nav_back is handled; it takes the same path as the system back key.
        switch (view.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
