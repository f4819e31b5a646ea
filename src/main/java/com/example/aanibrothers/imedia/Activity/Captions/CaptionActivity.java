/*
 * Shows a shuffled list of captions stored in the local DBFlow database in a fragment inside
 * fragment_frame, with an All view, a category view and live search. On the first run, or when the
 * update item is chosen, it first fetches a quotes index through QuotesUtils while a progress
 * dialog is shown. The first onListLoaded callback hands the fetched topics to AsyncDataEntry.
 * That task's completion callback clears the first-run flag, closes the dialog and calls
 * loadCaptions. loadCaptions fills the shared lists captionDBModels, allCaptionsList and
 * categories, which the bottom navigation and search listeners read later. Back closes an open
 * search, or else shows an interstitial ad before returning to HomeActivity.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Activity.HomeActivity;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.ExtraUtils.SliderUtils;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.QuotesUtils;
import com.example.aanibrothers.imedia.HelperUtil.RandomQuotes;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Task.AsyncDataEntry;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class CaptionActivity extends AppCompatActivity implements QuotesUtils.Callbacks, AsyncDataEntry.Callbacks {
    private TextView title, desc;
    private FrameLayout fragmentFrame;
    private RelativeLayout emptyList, container;
    /**
     * Distinct category names, rebuilt by loadCaptions; both bottom tabs and every search pass it
     * to the fragment.
     */
    private List<String> categories = new ArrayList<>();
    /**
     * Status text of every caption as loaded; the All tab only uses its size to choose between the
     * list and the empty view.
     */
    private List<String> allCaptionsList = new ArrayList<>();
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Every caption row from the database after loadCaptions, shuffled; search filters this list
     * and the tabs show it whole. It stays empty until the first load finishes, so a search typed
     * before then finds nothing.
     */
    List<CaptionDBModel> captionDBModels = new ArrayList<>();
    private Typeface typeface;
    private Toolbar toolbar;
    private FontUtils fontUtils;
    private Bundle savedInstance;
    private Util util;
    private PrefManager prefManager;
    private TransferUtility transferUtility;
    private String jsonQuotesUrl;
    private View view;
    private LottieAnimationView animationView;
    private FrameLayout toolbarContainer;
    private MaterialSearchView searchView;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caption);
        // Created up front so onBackPressed can show the interstitial at any time.
        base_am_interstial_new = new Base_am_interstial_new(CaptionActivity.this);
        // Kept so that loadCaptions skips the initial fragment load when the activity is being
        // restored, since the fragment manager brings back the previous fragment. It is cleared
        // at the end of onCreate, so a later load (a finished download, an update) shows its
        // result.
        savedInstance = savedInstanceState;
        fontUtils = new FontUtils();
        // The bold font is loaded once from assets and reused for the toolbar, the bottom menu,
        // the options menu and the empty-view text.
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        toolbar.setTitle("Captions");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(toolbar, typeface);
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);
        SliderUtils.slidingDrawer(view, CaptionActivity.this);
        util = new Util();
        transferUtility = util.getTransferUtility(CaptionActivity.this);
        prefManager = new PrefManager(CaptionActivity.this);
        // On the first run the captions are downloaded before loadCaptions runs, and that call
        // comes from the completion callback; later runs read the stored rows at once.
        if (prefManager.isFirstTimeQuotes()) {
            jsonQuotesUrl = util.getUrl(CaptionActivity.this, "quotes/quotes_index.json");
            // The dialog is passed through QuotesUtils and AsyncDataEntry and is dismissed only in
            // onListLoaded(CustomProgressDialog).
            CustomProgressDialog customProgressDialog = new CustomProgressDialog(CaptionActivity.this, "Loading ...");
            if (!customProgressDialog.isShowing())
                customProgressDialog.show();

            QuotesUtils.getAllQuotes(CaptionActivity.this, CaptionActivity.this, jsonQuotesUrl, customProgressDialog);
        } else {
            loadCaptions();
        }
        savedInstance = null;
        // The looping animation opens the ad list activity when tapped.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CaptionActivity.this,NativeAdListActivity.class);
                startActivity(intent);
            }
        });

        searchOperation();

    }

    /**
     * Search rebuilds the result list on every keystroke and on submit, then replaces the fragment
     * with it. Status matches are added first, then category matches not already listed, so
     * each caption shows once. Matching is case-insensitive. An empty query matches every row.
     */
    private void searchOperation() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                String query = newText.toLowerCase();
                List<CaptionDBModel> search = new ArrayList<>();
                for (int i = 0; i < captionDBModels.size(); i++) {
                    if (captionDBModels.get(i).getStatus().toLowerCase().contains(query)) {
                        search.add(captionDBModels.get(i));
                    }
                }
                for (int i = 0; i < captionDBModels.size(); i++) {
                    // The contains check keeps a row that already matched on status from being
                    // added a second time.
                    if (captionDBModels.get(i).getCat().toLowerCase().contains(query) && !search.contains(captionDBModels.get(i))) {
                        search.add(captionDBModels.get(i));
                    }
                }
                // On submit the filtered list is shown and the search box is hidden; the change
                // listener below has already shown the same list as each letter was typed.
                loadHomeFragment("All", search, categories);
                searchView.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String query = newText.toLowerCase();
                List<CaptionDBModel> search = new ArrayList<>();
                for (int i = 0; i < captionDBModels.size(); i++) {
                    if (captionDBModels.get(i).getStatus().toLowerCase().contains(query)) {
                        search.add(captionDBModels.get(i));
                    }
                }
                for (int i = 0; i < captionDBModels.size(); i++) {
                    if (captionDBModels.get(i).getCat().toLowerCase().contains(query) && !search.contains(captionDBModels.get(i))) {
                        search.add(captionDBModels.get(i));
                    }
                }
                loadHomeFragment("All", search, categories);
                return true;
            }
        });

        // Visibility is set here so the search view takes no space while it is closed.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                searchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchViewClosed() {
                searchView.setVisibility(View.GONE);

            }
        });
    }

    private void initView() {
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        fragmentFrame = findViewById(R.id.fragment_frame);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        navigation = findViewById(R.id.navigation);
        view = findViewById(R.id.sliding_header);
        animationView = findViewById(R.id.animationView);
        toolbarContainer = findViewById(R.id.toolbar_container);
        searchView = findViewById(R.id.search_view);
    }

    /**
     * Called on every loadCaptions; setting the listener again replaces the previous one, so after
     * each reload one handler reads the current lists.
     */
    private void setupBottomNavigation() {

        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_all:
                    // The caption texts are copied to an array, shuffled in place by RandomQuotes,
                    // and put back as a new list.
                    String[] arr = new String[allCaptionsList.size()];
                    arr = allCaptionsList.toArray(arr);
                    new RandomQuotes().shuffleArray(arr);

                    // keep the list modifiable so later reloads can clear it
                    allCaptionsList = new ArrayList<>(Arrays.asList(arr));

                    if (allCaptionsList.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("All");
                        // Selecting the tab shows the full captionDBModels list, so any search
                        // filter is dropped.
                        loadHomeFragment("All", captionDBModels, categories);
                    } else {
                        emptyList("List is empty", "");
                    }

                    return true;

                case R.id.navigation_category:
                    // Each tab falls back to the empty view when its list is empty; returning true
                    // marks the item as selected.
                    if (categories.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("Categories");
                        loadHomeFragment("Categories", captionDBModels, categories);
                    } else {
                        emptyList("List is empty", "");
                    }
                    return true;
            }

            // Item ids not handled above are not selected.
            return false;
        });
    }

    /**
     * Shows the empty placeholder with the given title and description and applies the bold font
     * on each call; the callers here pass an empty description.
     */
    public void emptyList(String titles, String descText) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(titles);
        desc.setText(descText);

    }

    /**
     * Uses the platform android.app FragmentManager, not the support one. Each call replaces
     * whatever is in fragment_frame, so search and tab changes never stack fragments. A download
     * can finish after the state was saved (the app in the background), so the commit allows
     * state loss rather than throwing.
     */
    private void loadHomeFragment(String title, List<CaptionDBModel> captionDBModels, List<String> categories) {

        CaptionsFragment fragment = CaptionsFragment.newInstance(CaptionActivity.this, title, captionDBModels, categories);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tags_main_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the toolbar search item so tapping the item opens it.
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Update repeats the first-run download with a new dialog. When it completes,
        // onListLoaded(CustomProgressDialog) rebuilds the lists and the fragment.
        if (id == R.id.action_update) {
            jsonQuotesUrl = util.getUrl(CaptionActivity.this, "quotes/quotes_index.json");
            CustomProgressDialog customProgressDialog = new CustomProgressDialog(CaptionActivity.this, "Loading ...");
            if (!customProgressDialog.isShowing())
                customProgressDialog.show();

            QuotesUtils.getAllQuotes(CaptionActivity.this, CaptionActivity.this, jsonQuotesUrl, customProgressDialog);
            return true;
        } else if (id == R.id.action_home) {
            Intent intent = new Intent(CaptionActivity.this, HomeActivity.class);
            // CLEAR_TOP returns to an existing HomeActivity in the task and removes the activities
            // above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Rebuilds all three shared lists from the database, so it can run again after an update
     * without mixing old and new rows.
     */
    public void loadCaptions() {
        categories.clear();
        allCaptionsList.clear();
        captionDBModels.clear();
        // The query result replaces the field, so search and the tabs work on the new rows.
        captionDBModels = SQLite.select().from(CaptionDBModel.class).queryList();

        // Shuffled on each load, so the All order differs each time the screen opens or updates.
        Collections.shuffle(captionDBModels);

        for (int i = 0; i < captionDBModels.size(); i++) {
            categories.add(captionDBModels.get(i).getCat());
            allCaptionsList.add(captionDBModels.get(i).getStatus());
        }

        // remove repeated categories
        HashSet hashSet = new HashSet();
        hashSet.addAll(categories);
        categories.clear();
        // The HashSet removes duplicates but not order, so categories come back in hash order.
        // Example: cats Love, Fun, Love give two entries.
        categories.addAll(hashSet);

        //setup bottom navigation
        setupBottomNavigation();

        // Not during onCreate after a restore: there the fragment brought back by the system stays
        // in place.
        if (savedInstance == null) {
            if (allCaptionsList.size() > 0) {
                emptyList.setVisibility(View.GONE);
                toolbar.setTitle("All");
                loadHomeFragment("All", captionDBModels, categories);
            } else {
                emptyList("List is empty", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and stays on this screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {

            // Leaving goes through the interstitial. The close and failure callbacks both open
            // HomeActivity and finish, while an install click leaves the activity open.
            base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override
                public void onAdCloseClick() {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }

                @Override
                public void onAdInstallClick() {
                }

                @Override
                public void onAdFailedClick() {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onListLoaded(CustomProgressDialog customProgressDialog, List<NameItem> topicItems, List<NameItem> subTopicItems) {
        // First step of the download: the fetched topic and subtopic lists go to AsyncDataEntry
        // with the dialog, and the task reports back through the overload below.
        new AsyncDataEntry(CaptionActivity.this, CaptionActivity.this, customProgressDialog, topicItems, subTopicItems).execute();
    }

    @Override
    public void onListLoaded(CustomProgressDialog customProgressDialog) {
        // The flag is cleared only after the data is stored, so a download that never completes
        // runs again on the next start.
        prefManager.setFirstTimeQuotes(false);
        if (customProgressDialog.isShowing())
            customProgressDialog.dismiss();

        loadCaptions();
    }
}
