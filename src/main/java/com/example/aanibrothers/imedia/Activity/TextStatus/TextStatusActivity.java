/*
 * Shows a searchable list of text statuses kept in a local DBFlow table, downloading them first
 * when the preferences say they were never fetched. On a first run, onCreate starts
 * QuotesUtils.getAllQuotes with a progress dialog; the three-argument onListLoaded passes the
 * results to AsyncDataEntry, and the one-argument onListLoaded clears the first-time flag,
 * dismisses the dialog and calls loadCaptions. Otherwise onCreate calls loadCaptions at once.
 * loadCaptions rebuilds the shared lists that the tabs, the search view and the update item all
 * feed into loadHomeFragment. Home and back navigation go through an interstitial before
 * HomeActivity starts.
 */
package com.example.aanibrothers.imedia.Activity.TextStatus;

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
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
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
import java.util.Set;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;

public class TextStatusActivity extends AppCompatActivity implements QuotesUtils.Callbacks, AsyncDataEntry.Callbacks {


    /**
     * Loaded once in onCreate and applied to the toolbar, the bottom navigation menu, the options
     * menu and the empty-state texts.
     */
    private Typeface typeface;
    private FontUtils fontUtils;

    private RelativeLayout container;
    private FrameLayout fragmentFrame;
    private RelativeLayout emptyList;
    private TextView title, desc;
    private BottomNavigationView navigation;
    private LottieAnimationView animationView;
    /**
     * Used before each return to HomeActivity; navigation happens in its close and failure
     * callbacks, while onAdInstallClick does nothing.
     */
    Base_am_interstial_new base_am_interstial_new;

    private Util util;
    private PrefManager prefManager;
    /**
     * Rebuilt from the same relative path on the first run and on every update request.
     */
    private String jsonQuotesUrl;
    private TransferUtility transferUtility;

    private View view;

    private Toolbar toolbar;
    private MaterialSearchView searchView;
    private FrameLayout toolbarContainer;

    /**
     * Shuffled copy of the table rows that the All and Categories tabs hand to the fragment.
     */
    private List<QuotesDBModel> statusList = new ArrayList<>();
    /**
     * Status texts in statusList's shuffled order; on the All tab its size decides between loading
     * the list and showing the empty message.
     */
    private List<String> allStstusList = new ArrayList<>();
    /**
     * Category names, de-duplicated in loadCaptions, so their order follows HashSet iteration and
     * not the table. Search passes the full list whatever the matches are.
     */
    private List<String> statusCatList = new ArrayList<>();
    private List<String> languages = new ArrayList<>();

    /**
     * Rows in query order, used only as the search source, so search results do not depend on the
     * shuffle.
     */
    private List<QuotesDBModel> unshuffledStatusList = new ArrayList<>();
    private Bundle savedInstance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status);

        base_am_interstial_new = new Base_am_interstial_new(this);
        // Lets loadCaptions keep a restored fragment in place during onCreate, which clears it
        // after its own load.
        savedInstance = savedInstanceState;

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        initView();
        toolbar.setTitle("Status");
        setSupportActionBar(toolbar);
        // The up arrow reaches onSupportNavigateUp, which goes through onBackPressed and its
        // interstitial.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(toolbar, typeface);
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);

        SliderUtils.slidingDrawer(view, this);

        util = new Util();
        transferUtility = util.getTransferUtility(this);
        prefManager = new PrefManager(this);

        // First run: the download fills the table and loadCaptions runs later from onListLoaded.
        // Later runs read the existing table straight away.
        if (prefManager.isFirstTimeQuotes()) {
            jsonQuotesUrl = util.getUrl(this, "quotes/quotes_index.json");
            CustomProgressDialog progressDialog = new CustomProgressDialog(this, "Loading ...");
            if (!progressDialog.isShowing())
                progressDialog.show();
            QuotesUtils.getAllQuotes(this, this, jsonQuotesUrl, progressDialog);
        } else {
            loadCaptions();
        }
        // Cleared after both branches, so a loadCaptions that a download callback reaches later
        // sees null and loads the All fragment, even after a restore.
        savedInstance = null;

        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        // A tap on the looping animation opens NativeAdListActivity.
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextStatusActivity.this, NativeAdListActivity.class);
                startActivity(intent);
            }
        });

        searchOperation();

    }


    /**
     * Both listeners keep the rows of unshuffledStatusList whose text contains the query, ignoring
     * case, and show them in a new fragment under the All label. Example: query "Love" matches
     * "lovely day" because both sides are lowercased. An empty query matches every row, since
     * contains("") is true, so clearing the text shows the whole list in query order.
     */
    private void searchOperation() {


        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                List<QuotesDBModel> listSearch = new ArrayList<>();
                for (int i = 0; i < unshuffledStatusList.size(); i++) {
                    if (unshuffledStatusList.get(i).getStatus().toLowerCase().contains(query.toLowerCase())) {
                        listSearch.add(unshuffledStatusList.get(i));
                    }
                }
                // Submitting also hides the search view. The toolbar title is left as it was.
                loadHomeFragment("All", listSearch, statusCatList);
                searchView.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                String query = newText.toLowerCase();
                List<QuotesDBModel> listSearch = new ArrayList<>();
                for (int i = 0; i < unshuffledStatusList.size(); i++) {
                    if (unshuffledStatusList.get(i).getStatus().toLowerCase().contains(query)) {
                        listSearch.add(unshuffledStatusList.get(i));
                    }
                }
                // Runs on every keystroke, and each run replaces the fragment again.
                loadHomeFragment("All", listSearch, statusCatList);
                return true;


            }
        });


        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Visibility is set by hand here, on close and on submit, so the view is shown
                // only while a search is open.
                searchView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSearchViewClosed() {
                searchView.setVisibility(View.GONE);

            }
        });


    }


    /**
     * Needs initView and the font fields to be set first, because setupBottomNavigation and
     * emptyList use the views and the typeface. Example: rows with categories A, B and A leave
     * three texts in allStstusList and two entries in statusCatList.
     */
    private void loadCaptions() {



        unshuffledStatusList.clear();
        statusCatList.clear();
        allStstusList.clear();
        statusList.clear();

        // Replaces the list object with the query result. statusList gets its own copy, so the
        // shuffle below does not reorder the search source.
        unshuffledStatusList = SQLite.select().from(QuotesDBModel.class).queryList();
        statusList.addAll(unshuffledStatusList);

        Collections.shuffle(statusList);

        // Texts and categories are read in the shuffled order, so index i of allStstusList is the
        // text of statusList index i.
        for (int i = 0; i < statusList.size(); i++) {
            statusCatList.add(statusList.get(i).getCat());
            allStstusList.add(statusList.get(i).getStatus());
        }

        Set<String> statusHashSet = new HashSet<>();
        statusHashSet.addAll(statusCatList);
        statusCatList.clear();
        statusCatList.addAll(statusHashSet);

        // Registered again on every load. The setter replaces the earlier listener, so tabs always
        // read the current fields.
        setupBottomNavigation();

        // The field holds the bundle only during onCreate, so after a restore the fragment brought
        // back by the system stays in place, while a later download or update loads its result.
        if (savedInstance == null) {
            // With an empty table the overlay shows the message and no new fragment is loaded.
            if (allStstusList.size() > 0) {
                emptyList.setVisibility(View.GONE);
                toolbar.setTitle("All");
                loadHomeFragment("All", statusList, statusCatList);
            } else {
                emptyList("List is empty", "");
            }
        }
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
     * Both known tabs return true, so the item is shown as selected; any other item returns false.
     */
    private void setupBottomNavigation() {
        navigation.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {

                case R.id.navigation_all:
                    // Copies the texts into an array, shuffles it and rebuilds the list. Only
                    // allStstusList is reordered; the fragment below still receives statusList in
                    // its loadCaptions order.
                    String[] capArray = new String[allStstusList.size()];
                    capArray = allStstusList.toArray(capArray);
                    new RandomQuotes().shuffleArray(capArray);
                    allStstusList = new ArrayList<>(Arrays.asList(capArray));
                    if (allStstusList.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("All");
                        loadHomeFragment("All", statusList, statusCatList);
                    } else {
                        emptyList("List is empty", "");
                    }
                    return true;
                case R.id.navigation_category:
                    // The Categories tab checks the category count instead and gives the fragment
                    // the same lists in "Categories" mode.
                    if (statusCatList.size() > 0) {
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("Categories");
                        loadHomeFragment("Categories", statusList, statusCatList);
                    } else {
                        emptyList("List is empty", "");
                    }
                    return true;
            }
            return false;
        });
    }

    /**
     * Shows the overlay with its texts in the shared typeface; every call here passes an empty
     * description.
     */
    public void emptyList(String msg, String msgDesc) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(msg);
        desc.setText(msgDesc);

    }


    /**
     * The fragment in the frame is replaced on every call, so earlier search or tab results are
     * discarded. A download can finish after the state was saved (the app in the background), so
     * the commit allows state loss rather than throwing.
     */
    private void loadHomeFragment(String status, List<QuotesDBModel> statusList, List<String> statusCatList) {
        TextStatusFragment quoteFragment = TextStatusFragment.newInstance(this, status, statusList, statusCatList);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, quoteFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tags_main_menu, menu);
        // Fonts are applied after inflation because the menu items exist only from then on.
        fontUtils.applyFontToMenu(menu, typeface);

        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the toolbar search item, so tapping the item opens the search.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Forces a fresh download whatever the first-time flag says. The flow matches the first
        // run and ends in loadCaptions, which reshuffles the lists and reloads the All tab.
        if (id == R.id.action_update) {
            jsonQuotesUrl = util.getUrl(this, "quotes/quotes_index.json");
            CustomProgressDialog progressDialog = new CustomProgressDialog(this, "Loading ...");
            if (!progressDialog.isShowing())
                progressDialog.show();
            QuotesUtils.getAllQuotes(this, this, jsonQuotesUrl, progressDialog);
            return true;
        }
        if (id == R.id.action_home) {
            final Intent intent = new Intent(this, HomeActivity.class);
            // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it,
            // this one included, are removed. This path does not call finish itself.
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

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first, so only a second press leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override
                public void onAdCloseClick() {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish removes this activity even when HomeActivity was not below it in the
                    // stack.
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

    @Override
    public void onListLoaded(CustomProgressDialog quotesPDialog, List<NameItem> nameList, List<NameItem> categoryList) {
        // The names and categories go, with the dialog that is still open, to AsyncDataEntry,
        // started with execute().
        new AsyncDataEntry(this, this, quotesPDialog, nameList, categoryList).execute();
    }

    @Override
    public void onListLoaded(CustomProgressDialog quotesPDialog) {
        // The flag is cleared only here, so a first download that never reaches this point is
        // tried again on the next launch.
        prefManager.setFirstTimeQuotes(false);
        if (quotesPDialog.isShowing())
            quotesPDialog.dismiss();

        // savedInstance is already null by now, so loadCaptions loads the All fragment from the
        // refreshed table.
        loadCaptions();
    }
}
