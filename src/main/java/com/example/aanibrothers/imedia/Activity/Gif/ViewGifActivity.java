/*
 * Full-screen pager showing one GIF per page, opened from the GIF grid or from favorites. The
 * "from" extra picks the source. An empty value uses the shuffled list GifMainActivity left in its
 * static field and finds the page by the "gifUrl" extra. "favorite" uses FavoriteModel rows of
 * type gif and finds the page by the "position" extra. After the adapter is set, the pager jumps
 * to that page without animation, and the toolbar title follows the page number counted from 1.
 */
package com.example.aanibrothers.imedia.Activity.Gif;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ViewFavoriteGifFragmentAdapter;
import com.example.aanibrothers.imedia.Adapter.ViewGifFragmentAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.HelperUtil.ViewPagerCustomDuration;
import com.example.aanibrothers.imedia.HelperUtil.ZoomOutPageTransformer;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Banner;

public class ViewGifActivity extends AppCompatActivity {

    /**
     * Index sent by the caller; on the grid path it counts ad cells, so it serves only as the
     * favorites index and in the first title.
     */
    private int gifPos;
    private ViewPagerCustomDuration pager;
    private Typeface typeface;
    private FontUtils fontUtils;
    private ImageView navBack;
    private Toolbar toolbar;
    private Util util;
    private ViewGifFragmentAdapter mAdapter;
    private ViewFavoriteGifFragmentAdapter mAdapterFavorite;
    private String gifFrom = "";
    private List<FavoriteModel> favoriteList;

    private RelativeLayout ivBanner;
    /**
     * current is the starting page, and currentPos is the page onPageSelected last reported, 0
     * until it fires.
     */
    private int current;
    private int currentPos;
    private String gifUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
        setContentView(R.layout.activity_view_gif);

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        util = new Util();

        initView();
        gifPos = getIntent().getIntExtra("position", 0);
        gifFrom = getIntent().getStringExtra("from");
        gifUrl = getIntent().getStringExtra("gifUrl");

        fontUtils.applyFontToToolbar(toolbar, typeface);
        // Zero-based and set before setSupportActionBar; the page listener and displayInfo replace
        // it with a 1-based number.
        toolbar.setTitle("GIF " + gifPos);

        setSupportActionBar(toolbar);

        fontUtils.applyFontToToolbar(toolbar, typeface);


        if(gifFrom.equals("")){

            List<GifDBModel> mGifDBList = GifMainActivity.shuffleGifDBModels;

            // Scans every row and keeps the last index whose URL matches; with no match, current
            // stays 0, the first page.
            for(int i=0;i<mGifDBList.size();i++){
                if(gifUrl.equals(mGifDBList.get(i).getUrl())){
                    current = i;
                }
            }



            mAdapter = new ViewGifFragmentAdapter(getSupportFragmentManager(), this, mGifDBList);
            pager.setScrollDuration(500);
            // true draws pages in reverse order while the zoom-out transform animates swipes.
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapter);
        }else if(gifFrom.equals("favorite")){
            // Queries the favorites of type "gif" fresh, and gifPos is used directly as an index
            // into this query's order.
            favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("gif")).queryList();
            current = gifPos;
            mAdapterFavorite = new ViewFavoriteGifFragmentAdapter(getSupportFragmentManager(), this,favoriteList);
            pager.setScrollDuration(500);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapterFavorite);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame with the left-hand page, so the title changes
                // during a swipe, counted from 1.
                toolbar.setTitle("GIF " + (position + 1));
            }
            @Override
            public void onPageSelected(int position) {
                currentPos = position;

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Runs after both adapters and the listener are set, so the jump lands on the chosen
        // source.
        setCurrentItem(current);

        Banner.Admob(this,ivBanner);
    }

    private void setCurrentItem(int position) {
        // Jumps without animation; the title then uses currentPos, the page onPageSelected last
        // reported, not the requested index.
        pager.setCurrentItem(position, false);
        displayInfo(currentPos);
    }

    private void displayInfo(int position) {

        toolbar.setTitle("GIF " + (position + 1));

    }

    private void initView() {
        pager = findViewById(R.id.pager);
        navBack = findViewById(R.id.nav_back);
        toolbar = findViewById(R.id.toolbar);

        ivBanner = findViewById(R.id.iv_banner);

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
