/*
 * Shows the wallpapers of one category, named by the "catName" intent extra, in a two-column grid
 * with an ad item after every six wallpapers. onCreate loads the matching WallpapersDBModel rows
 * and interleaves them into PhotosPojo items; setAdapter binds those items and opens
 * ViewWallpapersActivity on a tap. An item tap, the home menu item, the up arrow and back all go
 * through Base_am_interstial_new and move on only when the ad closes or fails. A looping Lottie
 * animation opens NativeAdListActivity directly.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.PhotoListAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.Adapter.WallpaperListAdapterWithAds;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.GridSpacingUtil;
import com.example.aanibrothers.imedia.Pojo.PhotosPojo;
import com.example.aanibrothers.imedia.Pojo.WallpaperItem;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class WallpapersListActivity extends AppCompatActivity {
    static List<WallpaperItem> listPhoto;
    Base_am_interstial_new base_am_interstial_new;
    private List<WallpaperItem> photoList;
    /**
     * Stays null unless the category query returns rows; onCreate uses that null to pick the
     * empty-list message.
     */
    private List<PhotosPojo> photoFinal;
    private RecyclerView recyclerView;
    private PhotoListAdapter photoListAdapter;
    private LottieAnimationView animationView;
    private GridLayoutManager gridLayoutManager;
    private Toolbar toolbar;
    private FrameLayout fragmentFrame;
    private RelativeLayout emptyList;
    private TextView title, desc;
    private View view;
    private int catPos = 0;
    private String catName = "";
    private Util util;
    private List<String> urlList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private ArrayList<String> resolutions = new ArrayList<>();
    private FontUtils fontUtils;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);

        util = new Util();
        fontUtils = new FontUtils();
        // Built before any click can occur, because the item, menu, up and back handlers all show
        // interstitials through it.
        base_am_interstial_new = new Base_am_interstial_new(this);
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        // Must run before the toolbar and list are used below, since it assigns those fields.
        initView();

        // WallpapersFragment puts the tapped category's name here; an empty name skips loading and
        // leaves the screen with neither content nor an empty-list message.
        catName = getIntent().getStringExtra("catName");
        catPos = getIntent().getIntExtra("position", 0);

        fontUtils.applyFontToToolbar(toolbar, typeface);
        toolbar.setTitle(catName);
        setSupportActionBar(toolbar);
        // The up arrow leads to onSupportNavigateUp, which goes through the back-press
        // interstitial.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderUtils.slidingDrawer(view, this);

        if (!catName.equals("")) {
            // Loads only the rows whose catName equals the extra, in the order the query returns
            // them.
            List<WallpapersDBModel> wallpaperItemList = SQLite.select()
                    .from(WallpapersDBModel.class)
                    .where(WallpapersDBModel_Table.catName.is(catName))
                    .queryList();
            if (wallpaperItemList.size() > 0) {
                if (wallpaperItemList.size() > 0) {

                    photoFinal = new ArrayList<>();
                    int j = 0;
                    int count = 0;
                    // an ad row is inserted after every 6 wallpapers
                    for (int i = 0; i < wallpaperItemList.size() + (wallpaperItemList.size() / 6); i++) {
                        PhotosPojo photoCatPojo;
                        if (count != 6) {
                            photoCatPojo = new PhotosPojo();
                            photoCatPojo.setName(wallpaperItemList.get(j).getWallpaperName());
                            photoCatPojo.setThumb(wallpaperItemList.get(j).getWallpaperThumb());
                            photoCatPojo.setOriginal(wallpaperItemList.get(j).getWallpaperOriginal());
                            photoCatPojo.setCat(wallpaperItemList.get(j).getCatName());
                            photoCatPojo.setType(2);
                            count++;
                        } else {
                            j--;
                            photoCatPojo = new PhotosPojo();
                            photoCatPojo.setType(1);
                            count = 0;
                        }
                        photoFinal.add(photoCatPojo);
                        j++;
                    }

                } else {
                    emptyList("List is empty", "Try after Sometime");
                }
            }

            // photoFinal is set only when rows were found, so null here means the category had no
            // wallpapers.
            if (photoFinal != null) setAdapter(this, photoFinal); else emptyList("List is empty", "Try after Sometime");
        }

        // Lottie loads wallat.json from the app's assets; the animation then plays on a loop.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the native ad list at once, without an interstitial first.
                Intent intent = new Intent(WallpapersListActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });

    }


    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        fragmentFrame = findViewById(R.id.fragment_frame);
        // setAdapter replaces this manager with one that has a span lookup, and only that one is
        // attached.
        gridLayoutManager = new GridLayoutManager(WallpapersListActivity.this, 2, LinearLayoutManager.VERTICAL, false);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        emptyList = findViewById(R.id.emptyList);
        view = findViewById(R.id.sliding_header);
        animationView = findViewById(R.id.animationView);
    }

    /**
     * Same grid binding as the fragment's "All" mode; clicks index photoFinalCat by adapter
     * position, which counts ad items.
     */
    private void setAdapter(Activity activity, List<PhotosPojo> photoFinalCat) {
        final WallpaperListAdapterWithAds photoListAdapterWithAds = new WallpaperListAdapterWithAds(activity, photoFinalCat);
        recyclerView.addItemDecoration(new GridSpacingUtil.GridSpacingItemDecoration(
                activity, 2, dpToPx(1), true));
        gridLayoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);

        // ad rows span the full width, wallpapers take one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photoListAdapterWithAds.getItemViewType(position) == 1) {
                    return 2;
                } else if (photoListAdapterWithAds.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoListAdapterWithAds);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(activity, ViewWallpapersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "photoCat");
                intent.putExtra("position", position);
                // Passes this screen's category instead of "All", with realCat read from the
                // tapped item itself.
                intent.putExtra("catName", catName);
                intent.putExtra("realCat", photoFinalCat.get(position).getCat());
                intent.putExtra("photoName", photoFinalCat.get(position).getName());
                intent.putExtra("photoThumbUri", photoFinalCat.get(position).getThumb());
                intent.putExtra("photoUri", photoFinalCat.get(position).getOriginal());
                // The viewer starts only in the failed and closed callbacks; an install click
                // leaves this screen open.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_video_player, menu);
        // The bold typeface is applied to the inflated items, so inflation has to come first.
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // CLEAR_TOP brings an existing HomeActivity in the back stack forward and finishes the
        // activities above it; the start waits for the interstitial.
        if (id == R.id.action_home) {
            Intent intent = new Intent(WallpapersListActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override
                public void onAdInstallClick() {

                }

                @Override
                public void onAdFailedClick() {
                    startActivity(intent);
                }

                @Override
                public void onAdCloseClick() {
                    startActivity(intent);
                }
            });
            // Returns true at once, before the ad finishes, to mark the item as handled.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the empty-state layout with both texts in the bold typeface loaded in onCreate.
     */
    public void emptyList(String titleText, String descText) {
        emptyList.setVisibility(View.VISIBLE);

        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);

        title.setText(titleText);
        desc.setText(descText);
    }


    /**
     * Rounds the density-scaled value, which gives the 1 dp grid gap in whole pixels.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through onBackPressed so it shows the same interstitial.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour waits for the ad callbacks: nothing happens on a back press
        // until the ad closes or fails, and an install click leaves the screen open.
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdInstallClick() {

            }

            @Override
            public void onAdFailedClick() {
                // The qualified super is needed because a plain super inside the anonymous
                // listener would refer to the listener's own superclass.
                WallpapersListActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdCloseClick() {
                WallpapersListActivity.super.onBackPressed();
                finish();
            }
        });


    }
}
