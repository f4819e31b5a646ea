/*
 * Shows a two-column grid of video categories built from a local DBFlow table of videos, and fills
 * that table from a remote JSON file when it is empty. onCreate queries the table and either
 * builds the grid with loadVideos or starts a fetch through VideosUtils. The fetched list goes to
 * onListLoaded(dialog, results), which hands it to AsyncVideosEntry; its completion callback
 * onListLoaded(dialog) then calls loadVideos, and the menu's update path reaches the same task
 * through UpdateVideosUtils and onListUpdatedd. Two bottom sheets store a resolution or language
 * filter in PreferenceManager and rebuild the adapter's list. Every list build keeps one row per
 * category name and inserts an ad row after each six categories.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.LanguageChooserAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.Adapter.ResolutionAdapter;
import com.example.aanibrothers.imedia.Adapter.VideoCategoryAdapter;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel;
import com.example.aanibrothers.imedia.DBFlow.VideosDBModel_Table;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.UpdateVideosUtils;
import com.example.aanibrothers.imedia.HelperUtil.VideosUtils;
import com.example.aanibrothers.imedia.Pojo.VideoCatPojo;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncVideosEntry;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.pritelor.preferencemanager.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sollebex.nikunj.nikads.view.handling.Banner;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class VideoCategoryActivity extends AppCompatActivity implements VideosUtils.Callbacks, AsyncVideosEntry.Callbacks, UpdateVideosUtils.Callbacks {

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View view;
    /**
     * Filled by loadVideos with one name and one thumbnail for every database row, before
     * duplicates are removed; each call appends to these lists without clearing them.
     */
    private List<String> videoCatNameList = new ArrayList<>();
    private ArrayList<String> videoCatThumbList = new ArrayList<>(), videoCatUrlList = new ArrayList<>();
    /**
     * Static, and assigned in onCreate from Util for this activity's context.
     */
    static TransferUtility transferUtility;
    private VideoCategoryAdapter adapter;
    private PrefManager prefManager;
    private GridLayoutManager gridLayoutManager;
    private Util util;
    private List<VideosDBModel> allVideoList;
    private RelativeLayout ivBanner;
    /**
     * Both filter lists persist across openings of their sheets; each opening appends again, and
     * the HashSet pass then collapses the repeats.
     */
    private List<String> languages = new ArrayList<>();
    private List<String> resolutions = new ArrayList<>();
    private LottieAnimationView animationViewRetry;
    private TextView retryText;
    private Button retryButton;
    private AlertDialog.Builder dialog;
    private AlertDialog alertDialog;
    /**
     * Created in onCreate and used only by onBackPressed, which needs it before leaving the
     * screen.
     */
    Base_am_interstial_new base_am_interstial_new;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_category);
        base_am_interstial_new=new Base_am_interstial_new(VideoCategoryActivity.this);

        // Permits all thread operations, so disk and network work on the main thread raises no
        // StrictMode penalties.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        initView();
        toolbar.setTitle("Video Category");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(toolbar, typeface);

        SliderUtils.slidingDrawer(view, VideoCategoryActivity.this);

        util = new Util();
        transferUtility = util.getTransferUtility(VideoCategoryActivity.this);

        prefManager = new PrefManager(VideoCategoryActivity.this);

        // The row count decides the startup path: an empty table starts a remote fetch, and any
        // stored rows go straight to loadVideos.
        allVideoList = SQLite.select().from(VideosDBModel.class).queryList();

        // The progress dialog is passed along the fetch chain and dismissed in
        // onListLoaded(dialog) once the rows are written.
        if (!(allVideoList.size() > 0)) {
            CustomProgressDialog customProgressDialog = new CustomProgressDialog(VideoCategoryActivity.this, "Loading ...");
            if (!customProgressDialog.isShowing()) customProgressDialog.show();
            VideosUtils.getVideos(VideoCategoryActivity.this, VideoCategoryActivity.this, util.getUrl(VideoCategoryActivity.this, "videos/videos_new.json"), customProgressDialog, "video");
        } else loadVideos();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        // The grid has two spans; loadVideos sets the span lookup so that ad rows cover both
        // columns.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        view = findViewById(R.id.sliding_header);
        ivBanner = findViewById(R.id.iv_banner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_category_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // CLEAR_TOP reuses an existing HomeActivity in the back stack rather than stacking a new
        // one on top.
        if (id == R.id.action_home) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_update) {
            CustomProgressDialog customProgressDialog = new CustomProgressDialog(VideoCategoryActivity.this, "Loading ...");
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
            UpdateVideosUtils.getUpdateVideos(this, VideoCategoryActivity.this, util.getUrl(VideoCategoryActivity.this, "videos/videos_new.json"), customProgressDialog);
            return true;
        } else if (id == R.id.action_change_languages) {
            // This item opens the resolution sheet, and that sheet holds the By Language button
            // that leads to languageChooser.
            resolutionChooser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every stored row to collect the distinct languages and shows them as a horizontal
     * list; a tap stores the choice and refreshes the grid.
     */
    public void languageChooser() {
        View view = getLayoutInflater().inflate(R.layout.language_chooser_view, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(view);

        RecyclerView recyclerViewLanguages = view.findViewById(R.id.recycler_view_languages);
        recyclerViewLanguages.setLayoutManager(new LinearLayoutManager(VideoCategoryActivity.this, LinearLayoutManager.HORIZONTAL, false));

        List<VideosDBModel> videosDBModels = SQLite.select().from(VideosDBModel.class).queryList();

        // "All" is a sentinel; choosing it stores an empty string, which onRefreshByLang treats as
        // no filter.
        languages.add("All");

        for (int i = 0; i < videosDBModels.size(); i++) {
            languages.add(videosDBModels.get(i).getVidLang());
        }

        // The HashSet drops repeated languages, and the sort uses String natural order, so "All"
        // lands where it falls alphabetically rather than always first.
        Set<String> set = new HashSet<>();
        set.addAll(languages);

        languages.clear();
        languages.addAll(set);
        Collections.sort(languages);

        recyclerViewLanguages.setAdapter(new LanguageChooserAdapter(VideoCategoryActivity.this, languages));
        recyclerViewLanguages.addOnItemTouchListener(new RecyclerTouchListener(VideoCategoryActivity.this, recyclerViewLanguages, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The tap position indexes the same sorted list that was given to the adapter, so
                // the two must stay in the same order.
                if (languages.get(position).equals("All")) {
                    PreferenceManager.getInstance().putString("language", "");
                } else PreferenceManager.getInstance().putString("language", languages.get(position));
                dialog.dismiss();
                // The sheet is dismissed before the refresh so the grid update is visible at once.
                onRefreshByLang();
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        }));

        dialog.show();
    }

    /**
     * Builds the resolution sheet the same way languageChooser builds its list, adds a native ad
     * and a button that switches to the language sheet.
     */
    public void resolutionChooser() {
        View view = getLayoutInflater().inflate(R.layout.filter_by_resolution, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);

        TextView title = view.findViewById(R.id.title_resolution);
        RelativeLayout relativeLayout = view.findViewById(R.id.frame);
        TextView byLang = view.findViewById(R.id.byLang);
        ImageView imageView = view.findViewById(R.id.imgLang);

        byLang.setText("By Language");
        imageView.setImageResource(R.drawable.ic_language);

        fontUtils.applyFontToView(title, typeface);

        // Loads a native ad into the sheet's frame layout.
        Native.Aani_horizontal(VideoCategoryActivity.this, relativeLayout);

        List<VideosDBModel> videosDBModels = SQLite.select().from(VideosDBModel.class).queryList();

        // Same sentinel rule as for languages: "All" is stored as an empty string, meaning no
        // resolution filter.
        resolutions.add("All");

        for (int m = 0; m < videosDBModels.size(); m++) {
            resolutions.add(videosDBModels.get(m).getVidResolution());
        }

        // Duplicate resolutions collapse through the set, for example rows with 720p, 720p and
        // 1080p give All, 1080p and 720p after the sort.
        Set<String> set = new HashSet<>();
        set.addAll(resolutions);

        resolutions.clear();
        resolutions.addAll(set);
        Collections.sort(resolutions);

        RecyclerView recyclerViewResolutions = view.findViewById(R.id.recycler_view);
        recyclerViewResolutions.setHasFixedSize(true);
        recyclerViewResolutions.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recyclerViewResolutions.setAdapter(new ResolutionAdapter(VideoCategoryActivity.this, resolutions));
        recyclerViewResolutions.addOnItemTouchListener(new RecyclerTouchListener(VideoCategoryActivity.this, recyclerViewResolutions, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                if (resolutions.get(position).equals("All")) {
                    PreferenceManager.getInstance().putString("resolution", "");
                } else
                    PreferenceManager.getInstance().putString("resolution", resolutions.get(position));
                dialog.dismiss();
                onRefreshByResolution();
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        }));

        // Closes this sheet before opening the language sheet, so only one bottom sheet shows at a
        // time.
        byLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                languageChooser();
            }
        });

        dialog.show();
    }

    /**
     * Filters by the stored resolution only; any stored language is not applied here. An empty
     * string means no filter. The filtered list is pushed into the adapter that loadVideos
     * creates, so loadVideos runs first if no grid has been built yet.
     */
    private void onRefreshByResolution() {
        // Unlike loadVideos, this path does not shuffle, so categories appear in query order.
        List<VideosDBModel> videosDBModel;
        if (PreferenceManager.getInstance().getString("resolution").equals(""))
            videosDBModel = SQLite.select().from(VideosDBModel.class).queryList();
        else
            videosDBModel = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.vidResolution.eq(PreferenceManager.getInstance().getString("resolution"))).queryList();

        List<VideoCatPojo> list = new ArrayList<>();
        List<VideoCatPojo> tempList;

        for (int i = 0; i < videosDBModel.size(); i++) {
            VideoCatPojo videoModel = new VideoCatPojo();
            videoModel.setCatName(videosDBModel.get(i).getCatName());
            videoModel.setCatThumb(videosDBModel.get(i).getCatThumb());
            list.add(videoModel);
        }

        tempList = new ArrayList<>();

        // Keeps the first row seen for each category name; a scan over the kept rows makes this
        // quadratic in the number of rows.
        for (VideoCatPojo videoModel : list) {
            boolean isDuplicate = false;
            for (VideoCatPojo temp : tempList) {
                if (temp.getCatName().equals(videoModel.getCatName()) || temp.equals(videoModel)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate)
                tempList.add(videoModel);
        }

        List<VideoCatPojo> mergeList = new ArrayList<>();

        // After every 6 categories an ad row is inserted
        int k = 0;
        int j = 0;
        // The loop runs once per category plus once per full group of six; for 13 categories that
        // is 13 + 2 = 15 rows: categories 0-5, an ad, categories 6-11, an ad, then category 12.
        for (int i = 0; i < (tempList.size() + (tempList.size() / 6)); i++) {
            VideoCatPojo videoModel;
            // k counts categories since the last ad; when it reaches 6 this iteration emits an ad
            // row instead.
            if (k != 6) {
                videoModel = new VideoCatPojo();
                videoModel.setCatName(tempList.get(j).getCatName());
                videoModel.setCatThumb(tempList.get(j).getCatThumb());
                videoModel.setTypeView(2);
                k = k + 1;
            } else {
                // j is stepped back here because it is stepped forward after every row, so an ad
                // row consumes no category index.
                j = j - 1;
                videoModel = new VideoCatPojo();
                videoModel.setTypeView(1);
                k = 0;
            }
            mergeList.add(videoModel);
            j = j + 1;
        }

        // The adapter exists only after loadVideos has run, and loadVideos rebuilds the grid from
        // all rows before the filtered list replaces its data.
        if (adapter == null) loadVideos();
        adapter.updateVideos(mergeList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Filters by the stored language only; any stored resolution is not applied here. An empty
     * string means no filter. Like onRefreshByResolution, it builds the grid first if there is none.
     */
    private void onRefreshByLang() {
        // Same steps as onRefreshByResolution with the language column as the filter; a stored
        // language with no matching rows leaves an empty grid.
        List<VideosDBModel> videosDBModel;
        if (PreferenceManager.getInstance().getString("language").equals(""))
            videosDBModel = SQLite.select().from(VideosDBModel.class).queryList();
        else
            videosDBModel = SQLite.select().from(VideosDBModel.class).where(VideosDBModel_Table.vidLang.eq(PreferenceManager.getInstance().getString("language"))).queryList();

        List<VideoCatPojo> list = new ArrayList<>();
        List<VideoCatPojo> tempList;

        for (int i = 0; i < videosDBModel.size(); i++) {
            VideoCatPojo videoModel = new VideoCatPojo();
            videoModel.setCatName(videosDBModel.get(i).getCatName());
            videoModel.setCatThumb(videosDBModel.get(i).getCatThumb());
            list.add(videoModel);
        }

        tempList = new ArrayList<>();

        for (VideoCatPojo videoModel : list) {
            boolean isDuplicate = false;
            for (VideoCatPojo temp : tempList) {
                if (temp.getCatName().equals(videoModel.getCatName()) || temp.equals(videoModel)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate)
                tempList.add(videoModel);
        }

        List<VideoCatPojo> mergeList = new ArrayList<>();

        // After every 6 categories an ad row is inserted
        int k = 0;
        int j = 0;
        // With 6 categories this gives 7 rows, ending in a trailing ad; with 5 or fewer, no ad row
        // is added.
        for (int i = 0; i < (tempList.size() + (tempList.size() / 6)); i++) {
            VideoCatPojo videoModel;
            if (k != 6) {
                videoModel = new VideoCatPojo();
                videoModel.setCatName(tempList.get(j).getCatName());
                videoModel.setCatThumb(tempList.get(j).getCatThumb());
                videoModel.setTypeView(2);
                k = k + 1;
            } else {
                j = j - 1;
                videoModel = new VideoCatPojo();
                videoModel.setTypeView(1);
                k = 0;
            }
            mergeList.add(videoModel);
            j = j + 1;
        }

        // Builds the adapter on demand, as in onRefreshByResolution, before pushing the filtered
        // list.
        if (adapter == null) loadVideos();
        adapter.updateVideos(mergeList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Leaving waits for the interstitial: both closing it and a failed load go to HomeActivity
        // and finish this activity, while the install callback does nothing.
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
    public void onListLoaded(CustomProgressDialog customProgressDialog, java.util.List<VideoResult> videoResults) {
        new AsyncVideosEntry(VideoCategoryActivity.this, VideoCategoryActivity.this, customProgressDialog, videoResults, "video").execute();
    }

    @Override
    public void onRetry(CustomProgressDialog customProgressDialog) {
        // Called when the fetch fails; shows the retry dialog instead of building the grid.
        timeOutDialog(this);
    }

    @Override
    public void onListLoaded(CustomProgressDialog customProgressDialog) {
        // Clearing the first-time flag makes the retry button stop refetching once data has been
        // stored.
        prefManager.setFirstTimeVideo(false);
        if (customProgressDialog.isShowing()) customProgressDialog.dismiss();

        loadVideos();
    }

    /**
     * Builds the full, unfiltered grid and a new adapter each time it is called.
     */
    private void loadVideos() {
        List<VideosDBModel> videosDBModel = SQLite.select().from(VideosDBModel.class).queryList();
        List<VideoCatPojo> list = new ArrayList<>();
        List<VideoCatPojo> tempList;
        // Shuffling before dedup means both the category order and the row whose thumbnail stands
        // for each category vary from load to load.
        Collections.shuffle((videosDBModel));
        for (int i = 0; i < videosDBModel.size(); i++) {
            VideoCatPojo videoModel = new VideoCatPojo();
            videoModel.setCatName(videosDBModel.get(i).getCatName());
            videoModel.setCatThumb(videosDBModel.get(i).getCatThumb());
            list.add(videoModel);
            videoCatNameList.add(videosDBModel.get(i).getCatName());
            videoCatThumbList.add(videosDBModel.get(i).getCatThumb());
        }

        tempList = new ArrayList<>();

        for (VideoCatPojo videoModel : list) {
            boolean isDuplicate = false;
            for (VideoCatPojo temp : tempList) {
                if (temp.getCatName().equals(videoModel.getCatName()) || temp.equals(videoModel)) {
                    isDuplicate = true;
                    break;
                }
            }
            if (!isDuplicate)
                tempList.add(videoModel);
        }

        List<VideoCatPojo> mergeList = new ArrayList<>();

        // After every 6 categories an ad row is inserted
        int k = 0;
        int j = 0;
        // Same ad insertion as the refresh methods: one ad row after each six categories.
        for (int i = 0; i < (tempList.size() + (tempList.size() / 6)); i++) {
            VideoCatPojo videoModel;
            if (k != 6) {
                videoModel = new VideoCatPojo();
                videoModel.setCatName(tempList.get(j).getCatName());
                videoModel.setCatThumb(tempList.get(j).getCatThumb());
                videoModel.setTypeView(2);
                k = k + 1;
            } else {
                j = j - 1;
                videoModel = new VideoCatPojo();
                videoModel.setTypeView(1);
                k = 0;
            }
            mergeList.add(videoModel);
            j = j + 1;
        }

        // The touch listener below reads the adapter field on each tap, so it is added on the first
        // load only; a later load (the update) would stack another one.
        boolean firstLoad = adapter == null;
        adapter = new VideoCategoryAdapter(VideoCategoryActivity.this, mergeList);

        recyclerView.setNestedScrollingEnabled(false);

        // The lookup reads the adapter field on each call, so it follows whichever adapter the
        // latest load created.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    // Ad row spans both columns
                    return 2;
                } else if (adapter.getItemViewType(position) == 2) {
                    // Category item takes a single column
                    return 1;
                } else
                    // couldn't determine view type
                    return -1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        if (firstLoad) recyclerView.addOnItemTouchListener(new RecyclerTouchListener(VideoCategoryActivity.this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(VideoCategoryActivity.this, SingleVideoCategoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The position is looked up in the current adapter's list, so after a filter
                // refresh it maps to the filtered rows.
                intent.putExtra("category", adapter.getCat().get(position).getCatName());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View v, int position) {

            }
        }));

        // Loads the banner ad into the bottom layout on every grid build, including rebuilds after
        // an update.
        Banner.Admob(VideoCategoryActivity.this, ivBanner);
    }

    @Override
    public void onListUpdatedd(CustomProgressDialog customProgressDialog, java.util.List<VideoResult> videoResults) {
        new AsyncVideosEntry(VideoCategoryActivity.this, VideoCategoryActivity.this, customProgressDialog, videoResults, "video").execute();
    }

    /**
     * Builds a non-cancelable dialog from the timeout layout; its retry button is the only way to
     * dismiss it.
     */
    public void timeOutDialog(Context context) {
        dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        View layout = getLayoutInflater().inflate(R.layout.time_out_retry_dialog, null);

        // Must run before the click listener is set, because it assigns retryButton from this
        // layout.
        initViewTimeOut(layout);

        dialog.setView(layout);

        alertDialog = dialog.create();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Refetches only while no data has been stored; otherwise retry just closes the
                // dialog and leaves the grid as it is.
                if (prefManager.isFirstTimeVideo()) {
                    CustomProgressDialog customProgressDialog = new CustomProgressDialog(VideoCategoryActivity.this, "Loading ...");
                    if (!customProgressDialog.isShowing()) customProgressDialog.show();

                    VideosUtils.getVideos(VideoCategoryActivity.this, VideoCategoryActivity.this, util.getUrl(VideoCategoryActivity.this, "videos/videos_new.json"), customProgressDialog, "video");
                }
            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
    }

    private void initViewTimeOut(View layout) {
        animationViewRetry = layout.findViewById(R.id.animationView_retry);
        retryText = layout.findViewById(R.id.retry_text);
        retryButton = layout.findViewById(R.id.retry_button);
        // Loads the animation from assets and loops it for as long as the dialog stays open.
        animationViewRetry.setAnimation("no_internet_connection.json");
        animationViewRetry.playAnimation();
        animationViewRetry.loop(true);

        fontUtils.applyFontToView(retryText, typeface);
        fontUtils.applyFontToView(retryButton, typeface);
    }
}
