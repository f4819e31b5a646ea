/*
 * Shows the videos of one category, named by the launching intent's "category" extra, as a
 * vertical list with an ad row after each sixth video, above a horizontal strip of every other
 * category read from the same local table. Video rows come from a DBFlow query on catName,
 * narrowed to the stored "language" preference when that is not empty. onCreate builds both lists
 * and wires the taps: a category opens this screen again for that category, and a video opens
 * VideoPlayerActivity. onResume queries again and gives the rebuilt list to the same adapter,
 * showing the empty-list layout when nothing matches. Back and the toolbar up arrow both leave
 * only through the interstitial ad's callbacks.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.HorizontalVideoCategoryAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.Adapter.VideosAdapter;
import com.example.aanibrothers.imedia.Adapter.VideosByLanguagesAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.Pojo.SingleVideoPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.pritelor.preferencemanager.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class SingleVideoCategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView, recyclerView2;
    private VideosAdapter adapter;
    private LinearLayoutManager linearLayoutManager, linearLayoutManager2;
    private RelativeLayout emptyList;
    private FontUtils fontUtils;
    private Typeface typeface;
    private TextView title, desc;
    private ArrayList<String> videoUrlList = new ArrayList<>();
    private String category = "";
    /**
     * Every row of the video table, read once in onCreate only to gather category names and thumbs
     * for the horizontal strip.
     */
    private List<VideosDBModel> allCatList;
    /**
     * Parallel lists: index i of the names and index i of the thumbs belong to the same category,
     * and the strip's click handler indexes the names by row position.
     */
    private List<String> videoCatNameList = new ArrayList<>(), videoCatUrlList = new ArrayList<>();
    private NestedScrollView nestedView;
    private List<String> videoThumb = new ArrayList<>(), videoLangs = new ArrayList<>(), videoNames = new ArrayList<>();
    private ProgressDialog pd;
    private Util util;
    private VideosByLanguagesAdapter videosByLanguagesAdapter;
    private String jsonUrl = "";
    private List<String> languages = new ArrayList<>();
    private ArrayList<String> resolutions = new ArrayList<>();
    /**
     * Rows of the current category after the optional language filter; onCreate and onResume each
     * replace it with a fresh query.
     */
    private List<VideosDBModel> allVideoList;
    /**
     * The sliding header found in initView and handed to SliderUtils.
     */
    private View view;
    Base_am_interstial_new base_am_interstial_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_category);

        base_am_interstial_new=new Base_am_interstial_new(this);

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        // initView must run first: it finds the toolbar and both lists and creates the vertical
        // layout manager that the video list uses below.
        initView();

        // The launching intent must carry this extra, because the category loop below calls equals
        // on it.
        category = getIntent().getStringExtra("category");

        toolbar.setTitle(category);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(toolbar, typeface);

        SliderUtils.slidingDrawer(view, this);

        util = new Util();

        jsonUrl = util.getUrl(SingleVideoCategoryActivity.this, "videos/video_index.json");

        allCatList = SQLite.select().from(VideosDBModel.class).queryList();
        videoCatNameList = new ArrayList<>();
        videoCatUrlList = new ArrayList<>();

        // The table holds one row per video, so a category's name and thumb repeat once for each
        // of its videos: each category is taken once, with its own thumb. The current category is
        // left out here.
        for (int i = 0; i < allCatList.size(); i++) {
            // For rows with catNames A, A, B, C, B and current category B, the names become [A,
            // C], and each thumb comes from the first row seen for that category.
            if (!category.equals(allCatList.get(i).getCatName()) && !videoCatNameList.contains(allCatList.get(i).getCatName())) {
                videoCatNameList.add(allCatList.get(i).getCatName());
                videoCatUrlList.add(allCatList.get(i).getCatThumb());
            }
        }

        HorizontalVideoCategoryAdapter adapter = new HorizontalVideoCategoryAdapter(this, videoCatNameList, videoCatUrlList);
        // Nested scrolling is off so the enclosing NestedScrollView scrolls this strip and the
        // video list as one page.
        recyclerView2.setNestedScrollingEnabled(false);
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter);
        recyclerView2.addOnItemTouchListener(new RecyclerTouchListener(SingleVideoCategoryActivity.this, recyclerView2, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens this same screen for the tapped category; the name is read by row position
                // from videoCatNameList, the same list the strip's adapter was built from.
                Intent intent = new Intent(SingleVideoCategoryActivity.this, SingleVideoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", videoCatNameList.get(position));
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // An empty "language" preference means no language filter; otherwise only rows whose
        // vidLang equals the stored value are kept.
        if (PreferenceManager.getInstance().getString("language").equals("")) {
            allVideoList = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(category)).queryList();

        } else {
            allVideoList = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(category)).and(VideosDBModel_Table.vidLang.eq(PreferenceManager.getInstance().getString("language"))).queryList();

        }

        final List<SingleVideoPojo> videoFinalCat = new ArrayList<>();

        // After every six videos an ad slot (type 1) is inserted
        int counter = 0;
        int pos = 0;
        // The loop runs size + size/6 times. With 13 videos it runs 15 times: rows 0-5 are videos
        // 0-5, row 6 is an ad, rows 7-12 are videos 6-11, row 13 is an ad and row 14 is video 12.
        // With 12 videos the list ends on an ad; with 5 or fewer no ad is added, and with none the
        // list stays empty.
        for (int i = 0; i < allVideoList.size() + (allVideoList.size() / 6); i++) {
            SingleVideoPojo single = null;
            if (counter != 6) {
                single = new SingleVideoPojo();
                single.setVidUrl(allVideoList.get(pos).getVidUrl());
                single.setVidName(allVideoList.get(pos).getVidName());
                single.setVidLang(allVideoList.get(pos).getVidLang());
                single.setVidThumb(allVideoList.get(pos).getVidThumb());
                single.setVidResolution(allVideoList.get(pos).getVidResolution());
                // Rows are told apart by this type: 2 for a video, 1 for an ad slot that carries
                // no video fields.
                single.setTypeView(2);
                counter++;
            } else {
                // Stepping pos back cancels the increment at the end of the pass, so the video
                // after an ad is the next unused one and none is skipped.
                pos--;
                single = new SingleVideoPojo();
                single.setTypeView(1);
                counter = 0;
            }
            videoFinalCat.add(single);
            pos++;
        }

        // Kept in the field so that onResume can refill this adapter through updateList.
        this.adapter = new VideosAdapter(this, videoFinalCat, category);
        recyclerView.setNestedScrollingEnabled(false);
        // Vertical manager created in initView.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(SingleVideoCategoryActivity.this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(SingleVideoCategoryActivity.this, VideoPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Reads the list built in onCreate, not the one onResume later gives the adapter;
                // every ".mp4" in the name is removed before sending.
                intent.putExtra("name", videoFinalCat.get(position).getVidName().replace(".mp4", ""));
                intent.putExtra("url", videoFinalCat.get(position).getVidUrl());
                intent.putExtra("videoThumbUrl", videoFinalCat.get(position).getVidThumb());
                intent.putExtra("resolution", videoFinalCat.get(position).getVidResolution());
                intent.putExtra("language", videoFinalCat.get(position).getVidLang());
                // This index counts ad rows too, so it is the row in the merged list, not the
                // index in allVideoList.
                intent.putExtra("position", position);
                intent.putExtra("catName", category);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Initialization views
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        // Vertical manager for the video list, created here so that onCreate can attach it once
        // the list is built.
        linearLayoutManager = new LinearLayoutManager(this);
        nestedView = findViewById(R.id.nestedView);
        recyclerView2 = findViewById(R.id.recycler_view2);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        view = findViewById(R.id.sliding_header);
    }

    /**
     * Empty list layout
     */
    public void emptyList(String title2, String desc2) {
        // Only shows the layout; onResume hides it again whenever the rebuilt list has rows.
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(title2);
        desc.setText(desc2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.single_video_category_menu, menu);
        // The same bold font as the toolbar title is applied to the menu items.
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    /**
     * Menu btn
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true consumes the tap; any other item goes to the superclass.
        if (id == R.id.action_home) {
            Intent intent = new Intent(SingleVideoCategoryActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so it also waits on the interstitial.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The screen leaves only in the close or the failure callback, each running the default
        // back handling and then finish; the install callback does neither.
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                SingleVideoCategoryActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdFailedClick() {
                SingleVideoCategoryActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdInstallClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // allVideoList is already set by onCreate, which always runs before the first onResume.
        // This requery applies the same language condition as onCreate.
        allVideoList.clear();
        if (PreferenceManager.getInstance().getString("language").equals(""))
            allVideoList = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(category)).queryList();
        else
            allVideoList = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.catName.is(category)).and(VideosDBModel_Table.vidLang.eq(PreferenceManager.getInstance().getString("language"))).queryList();

        // Rebuilt the same way as in onCreate, with an ad row after each sixth video.
        final List<SingleVideoPojo> videoFinalCat = new ArrayList<>();

        int counter = 0;
        int pos = 0;
        for (int i = 0; i < allVideoList.size() + (allVideoList.size() / 6); i++) {
            SingleVideoPojo single = null;
            if (counter != 6) {
                single = new SingleVideoPojo();
                single.setVidUrl(allVideoList.get(pos).getVidUrl());
                single.setVidName(allVideoList.get(pos).getVidName());
                single.setVidLang(allVideoList.get(pos).getVidLang());
                single.setVidThumb(allVideoList.get(pos).getVidThumb());
                single.setVidResolution(allVideoList.get(pos).getVidResolution());
                single.setTypeView(2);
                counter++;
            } else {
                pos--;
                single = new SingleVideoPojo();
                single.setTypeView(1);
                counter = 0;
            }
            videoFinalCat.add(single);
            pos++;
        }

        // The list is empty exactly when the query found no videos, since ads only follow six
        // videos; the adapter gets the new list in both branches.
        if (videoFinalCat.size() > 0) {
            emptyList.setVisibility(View.GONE);
            adapter.updateList(videoFinalCat, videoThumb, videoLangs);
        } else {
            adapter.updateList(videoFinalCat, videoThumb, videoLangs);
            emptyList("List is empty", "No videos found for this filter");
        }
    }
}
