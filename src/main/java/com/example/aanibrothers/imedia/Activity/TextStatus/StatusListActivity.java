/*
 * Lists the stored captions of one category, named by the catName extra, and inserts an ad row
 * after every ten captions. onCreate queries QuotesDBModel for that category, builds CaptionPojo
 * rows (type 2 for captions, type 1 for ads) and gives them to CatWiseStatussAdapter through
 * setAdapter. A tap shows an interstitial and then opens ViewStatusActivity with the category,
 * caption and row position. A long press copies the caption to the clipboard with a short
 * vibration. Back and up show an interstitial and then return to HomeActivity.
 */
package com.example.aanibrothers.imedia.Activity.TextStatus;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Adapter.CatWiseStatussAdapter;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class StatusListActivity extends AppCompatActivity {

    private ClipData clip;
    private ClipboardManager clipboard;
    private Vibrator vibe;
    private Toolbar toolbar;
    private FrameLayout fragmentFrame;
    private TextView title,desc;
    private RecyclerView recyclerView;
    private Typeface typeface;
    private RelativeLayout emptyList;
    private LinearLayoutManager linearLayoutManager;
    private List<QuotesDBModel> quotesList;
    private String catName;
    private FontUtils fontUtils;
    private View view;
    private LottieAnimationView animationView;
    /**
     * Assigned TextStatusFragment's static mStatusList in onCreate, so it refers to the same list
     * object the fragment holds.
     */
    private List<QuotesDBModel> statusList = new ArrayList<>();
    Base_am_interstial_new base_am_interstial_new;
    private List<String> catStatusList = new ArrayList<>();
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_list);

        base_am_interstial_new = new Base_am_interstial_new(this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(this.getAssets(),"GoogleSans-Bold.ttf");

        statusList = TextStatusFragment.mStatusList;
        catName = getIntent().getStringExtra("catName");
        // Defaults to 0 when the extra is absent.
        mPosition = getIntent().getIntExtra("position",0);

        initView();

        toolbar.setTitle(catName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SliderUtils.slidingDrawer(view,this);

        // Only rows whose cat column equals the catName extra; captions keep the order of the
        // query result.
        quotesList = SQLite.select().from(QuotesDBModel.class).where(QuotesDBModel_Table.cat.eq(catName)).queryList();
        List<CaptionPojo> catStatussesList = new ArrayList<>();
        // An ad row (type 1) is inserted after every 10 captions
        int captionsSinceAd = 0;
        int adsPlaced = 0;
        // The bound adds one row per full ten captions. Example: 25 captions give 25 + 2 = 27
        // rows, with ads at rows 10 and 21. When the count is a multiple of ten, the last row is
        // an ad: 20 captions give 22 rows ending in an ad.
        for (int i=0;i<quotesList.size() + quotesList.size()/10;i++){

            CaptionPojo captionPojo;

            // captionsSinceAd counts captions since the last ad. The captionsSinceAd != 0 test
            // keeps row 0 from being an ad.
            if (captionsSinceAd != 0 && captionsSinceAd%10 == 0){
                adsPlaced++;
                captionPojo = new CaptionPojo();
                // Ad rows get only their type, with no caption set.
                captionPojo.setType(1);
                captionsSinceAd=0;
            }else {
                captionPojo = new CaptionPojo();
                // adsPlaced counts the ads placed so far, so i - adsPlaced is the caption index.
                // Example: at i = 22, after two ads, caption 20 is read.
                captionPojo.setCaption(quotesList.get(i - adsPlaced).getStatus());
                captionPojo.setType(2);
                captionsSinceAd++;
            }

            catStatussesList.add(captionPojo);
        }
        setAdapter(this,catStatussesList,catName);

        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StatusListActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {

        toolbar = findViewById(R.id.toolbar);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        recyclerView = findViewById(R.id.recycler_view);
        fragmentFrame = findViewById(R.id.fragment_frame);
        vibe = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        view = findViewById(R.id.sliding_header);

        animationView = findViewById(R.id.animationView);
    }

    /**
     * Attaches the adapter, the divider and the touch handler together; onCreate calls it once.
     */
    public void setAdapter (final Activity mActivity, final List<CaptionPojo> catStatusList, final String catName){
        CatWiseStatussAdapter adapter = new CatWiseStatussAdapter(mActivity,catStatusList,catName);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(mActivity,LinearLayoutManager.VERTICAL,4));
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                final Intent intent = new Intent(StatusListActivity.this,ViewStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName",catName);
                intent.putExtra("caption",catStatusList.get(position).getCaption());
                intent.putExtra("position",position);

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
                // Runs as soon as the ad is requested, not when an ad callback starts
                // ViewStatusActivity.
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

            }

            @Override
            public void onLongClick(View view, int position) {
                clip = ClipData.newPlainText("text",catStatusList.get(position).getCaption());
                clipboard.setPrimaryClip(clip);
                vibe.vibrate(25);
                Utils.MToast(mActivity, "Caption Copied. Paste it where you like.");
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * A back press does not leave directly. Only the ad's close or failure callback opens
     * HomeActivity with CLEAR_TOP and finishes this screen, while an install click keeps the user
     * here.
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
}
