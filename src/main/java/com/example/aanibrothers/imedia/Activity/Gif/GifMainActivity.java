/*
 * Shows a two-column grid of GIFs read from the local DBFlow table, with a full-width ad row after
 * every six GIFs. On first launch it shows a progress dialog and calls GifsUtils.getAllGifs with
 * the remote JSON URL. That reports back through onListLoaded(mProgress, results), which runs
 * AsyncGifEntry, and AsyncGifEntry's completion comes back through onListLoaded(mProgress) to
 * clear the first-time flag and build the grid. Later launches build the grid straight from the
 * table. The shuffled rows are published in the static shuffleGifDBModels for ViewGifActivity, and
 * both a tap on a cell and the back action go through an interstitial first.
 */
package com.example.aanibrothers.imedia.Activity.Gif;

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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.GifAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.GifsUtils;
import com.example.aanibrothers.imedia.HelperUtil.GridSpacingUtil;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.Pojo.GifPojo;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncGifEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Banner;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class GifMainActivity extends AppCompatActivity implements  GifsUtils.Callbacks, AsyncGifEntry.Callbacks {

    private Toolbar toolbar;
    private RelativeLayout emptyList;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private FrameLayout fragmentFrame;
    private RecyclerView recyclerView;
    private FontUtils fontUtils;
    private Typeface typeface;
    private TextView title;
    private TextView desc;

    private View view;
    private Util util;
    private TransferUtility transferUtility;
    private String jsonGifsUrl;
    private PrefManager prefManager;

    private List<GifDBModel> gifDBModels;
    private List<GifPojo> gifFinal;

    private LottieAnimationView animationView;
    private RelativeLayout ivBanner;

    /**
     * Holds the same list instance that loadGifs shuffled, with no ad entries; ViewGifActivity
     * pages through this order, so loadGifs has to run before a cell is tapped. It stays empty
     * until then.
     */
    public static List<GifDBModel> shuffleGifDBModels = new ArrayList<>();

    Base_am_interstial_new base_am_interstial_new;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_main);
        base_am_interstial_new = new Base_am_interstial_new(this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        toolbar.setTitle("GIF");
        fontUtils.applyFontToToolbar(toolbar, typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SliderUtils.slidingDrawer(view,this);

        util = new Util();
        transferUtility = util.getTransferUtility(this);

        prefManager = new PrefManager(this);


            // The flag is cleared only in onListLoaded(mProgress), after the rows are stored, so
            // if the first load does not finish, the next launch downloads again.
            if (prefManager.isFirstTimeGifs()) {

                jsonGifsUrl = util.getUrl(this, "gif/gif_status.json");

                CustomProgressDialog mProgress = new CustomProgressDialog(this, "Loading ...");
                if(!mProgress.isShowing()){
                    mProgress.show();
                }

                // This activity is passed as the callback target and the dialog travels along, so
                // the last callback in the chain can dismiss it.
                GifsUtils.getAllGifs(this, this, jsonGifsUrl, mProgress);

            } else {
                loadGifs();
            }


        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GifMainActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });


    }

    private void loadGifs() {



        // Reads every stored GIF row and then randomises the order, so each call gives a new
        // order.
        gifDBModels = SQLite.select()
                .from(GifDBModel.class)
                .queryList();
        Collections.shuffle(gifDBModels);

        // Assigns the reference, so the static field and gifDBModels are one list.
        shuffleGifDBModels = gifDBModels;



        gifFinal = new ArrayList<>();

        // after every six GIF entries, one ad entry is inserted
        int count = 0,k=0;

        // Runs n + n/6 times for n rows: one pass per GIF plus one per full group of six. count
        // tracks the GIFs added since the last ad, and at 6 an ad entry is added instead; k--
        // cancels the k++ so no row is skipped. Example with n = 13: 15 passes give GIFs 0-5, ad,
        // GIFs 6-11, ad, GIF 12. With n = 12 the list ends on an ad, and n = 0 gives an empty
        // list.
        for (int i = 0; i < gifDBModels.size() + gifDBModels.size() / 6; i++) {
            GifPojo gifPojo;
            if (count != 6) {

                gifPojo = new GifPojo();
                gifPojo.setUrl(gifDBModels.get(k).getUrl());
                // Type 2 marks a GIF cell and type 1 an ad entry; the span lookup in setAdapter
                // depends on these values.
                gifPojo.setType(2);
                count++;

                gifFinal.add(gifPojo);

            } else {
                k--;
                // Ad entries get no URL here.
                gifPojo = new GifPojo();
                gifPojo.setType(1);
                count = 0;
                gifFinal.add(gifPojo);

            }
            k++;
        }

        setAdapter(this,gifFinal);
    }

    public void setAdapter(Activity activity, final List<GifPojo> mGifList){
        final GifAdapter gifAdapter = new GifAdapter(activity, mGifList);


        // Adds 1 dp of spacing between the two columns, converted with dpToPx.
        recyclerView.addItemDecoration(new GridSpacingUtil.GridSpacingItemDecoration(activity, 2, dpToPx(1), true));
        gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        // Ad entries (type 1) fill both columns as a single full-width row, and GIF entries (type
        // 2) take one column; any other type returns -1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (gifAdapter.getItemViewType(position) == 1) {
                    return 2;
                } else if (gifAdapter.getItemViewType(position) == 2) {
                    return 1;
                }else
                return -1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(gifAdapter);

        // position indexes mGifList, which counts ad entries, so it does not match the row index
        // in shuffleGifDBModels; ViewGifActivity therefore finds the GIF by its URL.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(GifMainActivity.this, ViewGifActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", position);
                intent.putExtra("gifUrl", mGifList.get(position).getUrl());
                // An empty "from" selects the shuffled-list path in ViewGifActivity.
                intent.putExtra("from", "");

                // The viewer opens only after the interstitial is closed or fails to show; the
                // install callback starts nothing.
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

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        recyclerView = findViewById(R.id.recycler_view);
        fragmentFrame = findViewById(R.id.fragment_frame);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        view = findViewById(R.id.sliding_header);

        ivBanner = findViewById(R.id.iv_banner);

        // The banner is loaded into ivBanner, so that view has to be found first.
        Banner.Admob(this,ivBanner);

       animationView = findViewById(R.id.animationView);

    }

    @Override
    public void onListLoaded(CustomProgressDialog mProgress, List<GifResult> gifResults) {

        // First step of the first-run chain: the downloaded list goes to AsyncGifEntry, which
        // reports completion through the single-argument onListLoaded below.
        new AsyncGifEntry(this, this, mProgress, gifResults).execute();
    }

    @Override
    public void onListLoaded(CustomProgressDialog mProgress) {

        // Cleared only after the entries are stored, so later launches read the table directly.
        prefManager.setFirstTimeGifs(false);
        if (mProgress.isShowing()) {
            mProgress.dismiss();
        }
        loadGifs();
    }

    /**
     * Converts density-independent pixels to rounded pixels using the screen density; for example,
     * 1 dp on a density-3.0 screen gives 3 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same interstitial path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // On close or on failure of the interstitial, HomeActivity is started with CLEAR_TOP and
        // this activity finishes; the install callback does neither, so the activity stays open.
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
}
