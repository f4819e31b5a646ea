/*
 * Screen that shows saved media as tabs over pages supplied by SavedGalleryAdapter, with a styled
 * toolbar and a banner ad. onCreate must bind the views through initView before it touches the
 * toolbar. It loads one bold font from assets and applies it to both the toolbar and the tab
 * strip. Both back navigation and the toolbar's up arrow lead to onBackPressed, which closes the
 * screen.
 */
package com.example.tecchhuntdevelopers.whatsappsaver.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.tecchhuntdevelopers.whatsappsaver.Adapter.SavedGalleryAdapter;
import com.example.tecchhuntdevelopers.whatsappsaver.R;

import sollebex.nikunj.nikads.view.handling.Banner;

public class SavedGallery extends AppCompatActivity {


    private AppBarLayout savedGalleryAppBarLayout;
    private Toolbar toolbar;
    private TabLayout savedGalleryTabs;
    private ViewPager savedGalleryViewPager;
    private RelativeLayout ivBanner;
    private SavedGalleryAdapter mSavedGalleryAdapter;
    private FontUtils fontUtils;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_gallery);
        // Must run before the toolbar is used below; otherwise the toolbar field is still null.
        initView();
        fontUtils = new FontUtils();
        // The font file must be present in the app's assets for this call to succeed.
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        toolbar.setTitle("Saved Gallery");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Applied after the title and action bar are set up, so the title view it styles already
        // exists.
        fontUtils.applyFontToToolbar(toolbar, typeface);

        savedGalleryViewPager = findViewById(R.id.saved_gallery_viewPager);
        mSavedGalleryAdapter = new SavedGalleryAdapter(getSupportFragmentManager());
        savedGalleryViewPager.setAdapter(mSavedGalleryAdapter);

        savedGalleryTabs = findViewById(R.id.saved_gallery_tabs);
        // Called after setAdapter so the tabs are created from the adapter's pages and titles. The
        // font is applied afterwards so it reaches those tabs.
        savedGalleryTabs.setupWithViewPager(savedGalleryViewPager);
        fontUtils.applyFontToTabLayout(savedGalleryTabs, typeface);
        // ivBanner, bound in initView, is the container the banner is placed in.
        Banner.Admob(this, ivBanner);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above reports this id, so it behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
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
        super.onBackPressed();
        // Every up and back path ends here, so leaving always closes this activity.
        finish();
    }

    /**
     * Looks up views in activity_saved_gallery, so it only works after setContentView.
     */
    private void initView() {

        savedGalleryAppBarLayout = findViewById(R.id.saved_gallery_appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        savedGalleryTabs = findViewById(R.id.saved_gallery_tabs);
        savedGalleryViewPager = findViewById(R.id.saved_gallery_viewPager);
        toolbar = findViewById(R.id.toolbar);
        ivBanner = findViewById(R.id.iv_banner);
    }
}
