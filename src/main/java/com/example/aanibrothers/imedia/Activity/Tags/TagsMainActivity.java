/*
 * Shows tag entries grouped by category in a list built from a local DBFlow table. On first
 * launch, or when the update menu item is picked, it shows a progress dialog and calls
 * TagsMainUtils.getTags with the JSON index location from Util.getUrl. The two-argument
 * onListLoaded passes the fetched TagsResult list to AsyncTagssEntry. The one-argument
 * onListLoaded then clears the first-time flag, dismisses the dialog and runs loadTags. loadTags
 * turns the table rows into header and entry rows for a new adapter, and back or up navigation
 * passes through an interstitial before returning to HomeActivity.
 */
package com.example.aanibrothers.imedia.Activity.Tags;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.Adapter.TagCustomAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.TagsMainDBModel;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.HelperUtil.TagsMainUtils;
import com.example.aanibrothers.imedia.Pojo.TagsPojo;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncTagssEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Banner;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class TagsMainActivity extends AppCompatActivity implements TagsMainUtils.Callbacks, AsyncTagssEntry.Callbacks {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RelativeLayout ivBanner;
    private PrefManager prefManager;
    private LottieAnimationView animationView;
    private View view;
    private Typeface typeface;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows read from the TagsMainDBModel table; each loadTags call replaces this reference with a
     * fresh query result.
     */
    private List<TagsMainDBModel> getTagsList = new ArrayList<>();
    private FontUtils fontUtils;
    private String jsonQuotesUrl;
    private Util util;
    private TransferUtility transferUtility;
    /**
     * Flattened adapter rows: a type 1 header at each change of category, followed by type 2 rows
     * for its entries.
     */
    private List<TagsPojo> tagsPojosList = new ArrayList<>();
    /**
     * Category of the last header emitted by loadTags. It persists across calls, so loadTags
     * forces a header at index 0 rather than trusting this value.
     */
    private String old = "";
    /**
     * Interstitial helper shared by back, up and the home menu item; each of them goes through its
     * callbacks.
     */
    Base_am_interstial_new base_am_interstial_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_main);

        base_am_interstial_new = new Base_am_interstial_new(this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(this.getAssets(),"GoogleSans-Bold.ttf");

        // Must run before the toolbar, drawer and animation setup below, which read the fields it
        // fills.
        initView();

        toolbar.setTitle("Tags");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SliderUtils.slidingDrawer(view,this);

        util = new Util();
        transferUtility = util.getTransferUtility(this);
        prefManager = new PrefManager(this);
        // The flag is cleared only in the one-argument onListLoaded, so if a fetch never
        // completes, the next launch fetches again.
        if (prefManager.isFirstTimeTags()){
            CustomProgressDialog dialog = new CustomProgressDialog(this, "Loading ...");
            if (!dialog.isShowing()){
                dialog.show();
            }
            // Resolves the location of the tag index from its relative key; the update menu item
            // uses the same key.
            jsonQuotesUrl = util.getUrl(this,"quotes/tags_index.json");
            TagsMainUtils.getTags(this,this, jsonQuotesUrl, dialog);
        }else {
            loadTags();
        }

        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TagsMainActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The divider is added here, once per activity, so rebuilding the list through loadTags does
     * not stack decorations.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(this,LinearLayoutManager.VERTICAL,4));
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        toolbar = findViewById(R.id.toolbar);
        view = findViewById(R.id.sliding_header);
        ivBanner = findViewById(R.id.iv_banner);

        animationView = findViewById(R.id.animationView);
    }


    /**
     * Receives the fetched TagsResult list and hands it, with the still-open dialog, to an
     * AsyncTagssEntry task that has this activity as its callback. The dialog therefore stays up
     * until the one-argument overload runs.
     */
    @Override
    public void onListLoaded(CustomProgressDialog dialog, List<TagsResult> list) {

        new AsyncTagssEntry(this, TagsMainActivity.this, dialog, list).execute();
    }

    /**
     * Last step of a fetch: clears the first-time flag so later launches read the table directly,
     * closes the dialog and redraws the list from the database.
     */
    @Override
    public void onListLoaded(CustomProgressDialog dialog) {
        prefManager.setFirstTimeTags(false);
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        loadTags();
    }

    /**
     * Rows are expected in category runs, in query order; a category that reappears after a
     * different one gets a second header. Example: rows (A,x), (A,y), (B,z) give header A, x, y,
     * header B, z, so the loop runs 3 + 2 = 5 times. An empty table gives an empty adapter.
     */
    private void loadTags() {

        getTagsList.clear();
        tagsPojosList.clear();
        getTagsList = SQLite.select().from(TagsMainDBModel.class).queryList();

        // Each new category inserts a header row, so the list index lags behind by the header count
        int headerCount = 0;
        for(int i = 0; i < getTagsList.size() + headerCount; i++){

            TagsPojo tagsPojo;


            // On a header step the database row is not consumed. headerCount grows by one, so the
            // next step reads the same row again as an entry.
            if (i == 0 || !getTagsList.get(i - headerCount).getCat().equals(old)){
                tagsPojo = new TagsPojo();
                tagsPojo.setType(1);
                tagsPojo.setCat(getTagsList.get(i - headerCount).getCat());
                old = getTagsList.get(i - headerCount).getCat();
                headerCount++;
            }else {
                tagsPojo = new TagsPojo();
                tagsPojo.setType(2);
                tagsPojo.setSubCat(getTagsList.get(i - headerCount).getSubcat());
                tagsPojo.setStatus(getTagsList.get(i - headerCount).getTags());
            }
            tagsPojosList.add(tagsPojo);

        }

        setAdapter(tagsPojosList);

        // The banner is requested every time the list is rebuilt, including after an update.
        Banner.Admob(this,ivBanner);
    }

    /**
     * Creates a new adapter on each call but reuses the layout manager made once in initView.
     */
    public void setAdapter(List<TagsPojo> tagsPojosList) {
        TagCustomAdapter adapter = new TagCustomAdapter(tagsPojosList, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * A back press does not leave directly. Navigation happens only in the ad's close or failure
     * callback, which restarts HomeActivity with CLEAR_TOP and finishes this screen. An install
     * click leaves the user here.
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tags_main_menu, menu);
        fontUtils.applyFontToMenu(menu,typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Runs the same fetch-and-store path as the first launch; afterwards the one-argument
        // callback reloads the list.
        if (id == R.id.action_update) {

            jsonQuotesUrl = util.getUrl(this,"quotes/tags_index.json");
            CustomProgressDialog dialog = new CustomProgressDialog(this, "Loading ...");
            if (!dialog.isShowing()){
                dialog.show();
            }
            TagsMainUtils.getTags(this, this, jsonQuotesUrl, dialog);
            return true;
        }else if (id == R.id.action_home){
            final Intent intent = new Intent(this,HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
