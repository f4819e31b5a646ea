/*
 * Shows the photos of one category in a two-column grid with ad entries mixed in, reading them
 * from the local PhotosDBModel table by the category name passed in the intent. onCreate builds
 * the mixed list of PhotosPojo entries and hands it to setAdapter, which sets the span rules and
 * the tap handler. If the category has no rows, emptyList shows a message instead and no adapter
 * is set. A tapped photo opens ViewPhotoActivity, and back or up leaves the screen, each only
 * after the shared interstitial helper reports that its ad was closed or failed.
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.aanibrothers.imedia.Adapter.PhotoListAdapterWithAds;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.GridSpacingUtil;
import com.example.aanibrothers.imedia.Pojo.PhotosItem;
import com.example.aanibrothers.imedia.Pojo.PhotosPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class PhotoListActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private List<PhotosItem> photoList;
    /**
     * Mixed list handed to the adapter: type 2 entries carry a photo's name and image URIs, and
     * type 1 entries carry only the type and mark an ad slot. It stays null when the category is
     * empty or the name is empty, which is what keeps setAdapter from running.
     */
    private List<PhotosPojo> photoFinal;
    private TextView desc;
    private TextView title;
    private RelativeLayout emptyList;
    private Typeface typeface;
    private GridLayoutManager gridLayoutManager;
    private FontUtils fontUtils;
    private int catPos = 0;
    private String catName = "";
    private Util util;
    private FrameLayout fragmentFrame;
    private PhotoListAdapter photoListAdapter;
    static List<PhotosItem> listPhoto;
    private View view;
    private LottieAnimationView animationView;
    private List<String> urlList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private ArrayList<String> resolutions = new ArrayList<>();

    /**
     * Interstitial helper shared by the photo tap and the back handler; both defer their
     * navigation to its listener callbacks.
     */
    Base_am_interstial_new base_am_interstial_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        util = new Util();
        base_am_interstial_new = new Base_am_interstial_new(this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        // The category name selects which rows are read below; an empty name skips the query and
        // leaves the grid without an adapter.
        catName = getIntent().getStringExtra("catName");
        catPos = getIntent().getIntExtra("catName", 0);
        fontUtils.applyFontToToolbar(toolbar, typeface);
        toolbar.setTitle(catName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderUtils.slidingDrawer(view,this);
        if (!catName.equals("")) {
            List<PhotosDBModel> list = SQLite.select().from(PhotosDBModel.class)
                    .where(PhotosDBModel_Table.catName.is(catName))
                    .queryList();
            if (list.size() > 0) {

                // An ad entry is inserted after every six photos
                photoFinal = new ArrayList<>();
                int adLimitCount = 6;
                int adTagCount = 0;
                int listCount = 0;
                // The loop runs once per photo plus once per full group of six, so 13 photos give
                // 13 + 13/6 = 15 entries. Traced: entries 0-5 take photos 0-5, entry 6 is an ad,
                // entries 7-12 take photos 6-11, entry 13 is an ad and entry 14 takes photo 12.
                // With exactly 12 photos, the last of its 14 entries is an ad.
                for (int i = 0; i < (list.size() + (list.size() / adLimitCount)); i++) {
                    PhotosPojo photosPojo;
                    if (adTagCount == adLimitCount) {
                        // Cancels the increment at the end of the loop so an ad slot consumes no
                        // photo index; listCount always points at the next photo to copy.
                        listCount -= 1;
                        photosPojo = new PhotosPojo();
                        photosPojo.setType(1);
                        // Resetting the counter starts counting the next group of six photos.
                        adTagCount = 0;
                    } else {
                        photosPojo = new PhotosPojo();
                        photosPojo.setName(list.get(listCount).getPicName());
                        photosPojo.setThumb(list.get(listCount).getPicThumb());
                        photosPojo.setOriginal(list.get(listCount).getPicThumb());
                        photosPojo.setType(2);
                        adTagCount++;
                    }
                    photoFinal.add(photosPojo);
                    listCount++;

                }
            } else {
                emptyList("List is empty", "Try after Sometime");
            }
        }

        // Without photos nothing sets an adapter, so the grid stays empty behind the empty-list
        // message.
        if (photoFinal != null) setAdapter(this,photoFinal);

        // The looping animation doubles as a button that opens the ad library's native ad list
        // screen.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoListActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Binds the layout's views to fields; it must run before onCreate uses the toolbar and the
     * animation view. The grid manager created here is replaced in setAdapter.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        fragmentFrame = findViewById(R.id.fragment_frame);
        gridLayoutManager = new GridLayoutManager(PhotoListActivity.this, 2, GridLayoutManager.VERTICAL, false);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        emptyList = findViewById(R.id.emptyList);
        view = findViewById(R.id.sliding_header);
        animationView = findViewById(R.id.animationView);
    }


    /**
     * Wires the mixed list into the grid: a fresh two-column manager whose span lookup asks the
     * adapter for each position's view type, one dp of spacing between cells, and a touch listener
     * for taps. It is called at most once per onCreate; a second call would add another spacing
     * decoration and another touch listener.
     */
    private void setAdapter(final  Activity mActivity, final List<PhotosPojo> photoFinalCat) {

        final  PhotoListAdapterWithAds photoListAdapterWithAds = new PhotoListAdapterWithAds(mActivity,photoFinalCat);
        recyclerView.addItemDecoration(new GridSpacingUtil.GridSpacingItemDecoration(mActivity, 2, dpToPx(1), true));
        gridLayoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad entries take the full row, photos take one column
                if(photoListAdapterWithAds.getItemViewType(position) == 1){
                    return 2;
                }
                else if(photoListAdapterWithAds.getItemViewType(position) == 2){
                    return 1;
                }
                return -1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoListAdapterWithAds);
        // The position put into the extras is the adapter position in the mixed list, ad entries
        // included, so photo 6 of the category arrives as position 7.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener()
        {
            @Override
            public void onClick(View view, int position) {

                final  Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                // CLEAR_TOP closes any activities above an existing ViewPhotoActivity in the task
                // instead of stacking another copy on them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "photoCat");
                intent.putExtra("position", position);
                intent.putExtra("catName", catName);
                intent.putExtra("photoName", photoFinalCat.get(position).getName());
                intent.putExtra("photoThumbUri", photoFinalCat.get(position).getThumb());
                intent.putExtra("photoUri", photoFinalCat.get(position).getOriginal());


                // The viewer opens only when the interstitial is closed or fails to show; an
                // install click leaves the user on this screen.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdInstallClick() {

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
        // Menu items get the same bold typeface as the toolbar.
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent = new Intent(PhotoListActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the empty-state panel with the given texts in the bold typeface; the grid itself is
     * left as it is.
     */
    public void emptyList(String title, String desc) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(this.title, typeface);
        fontUtils.applyFontToView(this.desc, typeface);
        this.title.setText(title);
        this.desc.setText(desc);
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen, for example 1 dp
     * at a density of 2.0 gives 2 px for the grid spacing.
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
        // Up navigation runs through onBackPressed, so it also waits for the interstitial.
        onBackPressed();
        return true;
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only from the close or failure callbacks, so the screen stays
        // open until the ad flow ends, and finish follows to end the activity.
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                PhotoListActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdFailedClick() {
                PhotoListActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdInstallClick() {

            }
        });

    }

}
