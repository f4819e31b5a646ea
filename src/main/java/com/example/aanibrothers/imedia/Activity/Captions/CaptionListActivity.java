/*
 * Lists the captions of one category, named by the catName extra, read from the DBFlow table with
 * an ad row after every ten captions. A tap opens ViewCaptionActivity with the caption, the
 * category and the row position. A long press copies the caption to the clipboard, vibrates and
 * shows a toast. Back and Up show an interstitial ad and close the screen once the ad is dismissed
 * or fails.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.example.aanibrothers.imedia.Adapter.CatWiseCaptionsAdapter;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel_Table;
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

public class CaptionListActivity extends AppCompatActivity {
    private FrameLayout fragmentFrame;
    private RelativeLayout emptyList;
    private TextView title, desc;
    private Typeface typeface;
    private FontUtils fontUtils;
    private String catName;
    private Vibrator vibe;
    private RecyclerView recyclerView;
    private View view;
    private LinearLayoutManager linearLayoutManager;
    private List<CaptionDBModel> catCapList;
    public static List<String> catCaptionList = new ArrayList<>();
    private ClipData clip;
    private ClipboardManager clipboard;
    private int mPosition;
    private Toolbar toolbar;
    private LottieAnimationView animationView;

    Base_am_interstial_new base_am_interstial_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caption_list);
        base_am_interstial_new = new Base_am_interstial_new(CaptionListActivity.this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        // The category whose rows are listed; it also becomes the toolbar title and is passed to
        // the adapter and to the detail screen.
        catName = getIntent().getStringExtra("catName");
        mPosition = getIntent().getIntExtra("position", 0);
        initView();
        // Kept for the long-press copy in setAdapter.
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        toolbar.setTitle(catName);
        fontUtils.applyFontToToolbar(toolbar, typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SliderUtils.slidingDrawer(view,CaptionListActivity.this);


        // Only rows whose cat column equals catName are returned.
        catCapList = SQLite.select().from(CaptionDBModel.class).where(CaptionDBModel_Table.cat.eq(catName)).queryList();
        List<CaptionPojo> catCaptionList = new ArrayList<>();
        // k counts rows emitted, i counts captions since the last ad row, and index points at the
        // next caption in catCapList.
        int k = 0, i = 0, index = 0;

        // after every 10 captions an ad row (type 1) is inserted
        while (k < (catCapList.size() + (catCapList.size() / 10))) {
            CaptionPojo item;
            // Example with 25 captions: the loop makes 25 + 25/10 = 27 rows, in the order ten
            // captions, an ad, ten captions, an ad, five captions. With 9 captions no ad row
            // appears.
            if (i == 10) {
                // Decremented so the index++ below leaves it unchanged, which means an ad row uses
                // no caption.
                index--;
                item = new CaptionPojo();
                // Type 1 marks an ad row and type 2 a caption row for the adapter; ad rows carry
                // no caption text.
                item.setType(1);
                i = 0;
            } else {
                item = new CaptionPojo();
                item.setCaption(catCapList.get(index).getStatus());
                item.setType(2);
                i++;
            }

            catCaptionList.add(item);
            index++;
            k++;
        }

        setAdapter(CaptionListActivity.this, catCaptionList, catName);
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CaptionListActivity.this,NativeAdListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        emptyList = findViewById(R.id.emptyList);
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        recyclerView = findViewById(R.id.recycler_view);
        fragmentFrame = findViewById(R.id.fragment_frame);
        view = findViewById(R.id.sliding_header);
        animationView = findViewById(R.id.animationView);
    }

    public void setAdapter(Activity mActivity, final List<CaptionPojo> catCaptionList, final String catName) {
        CatWiseCaptionsAdapter adapter = new CatWiseCaptionsAdapter(mActivity, catCaptionList, catName);
        // Adds a vertical divider; the 4 is passed to RecyclerViewDividerUtil.
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(mActivity, LinearLayoutManager.VERTICAL, 4));
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Positions from the touch listener index the mixed list, so they count ad rows as well as
        // captions.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(CaptionListActivity.this, ViewCaptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName", catName);
                intent.putExtra("caption", catCaptionList.get(position).getCaption());
                // position is the row position in the mixed list, not an index into catCapList.
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, final int position) {
                clip = ClipData.newPlainText("text", catCaptionList.get(position).getCaption());
                clipboard.setPrimaryClip(clip);
                // A 25 millisecond vibration confirms the copy.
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

    @Override
    public void onBackPressed() {

        // The close and failure callbacks both run the normal back handling and finish, while an
        // install click leaves the screen open.
        base_am_interstial_new.ShowInterstial(new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                CaptionListActivity.super.onBackPressed();
                finish();
            }

            @Override
            public void onAdInstallClick() {
            }

            @Override
            public void onAdFailedClick() {
                CaptionListActivity.super.onBackPressed();
                finish();
            }
        });
    }
}
