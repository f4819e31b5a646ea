/*
 * Shows either a scrolling list of text statuses or a list of status categories, picked by the
 * title: for "All" it turns mStatusList into CaptionPojo rows for QuotesAdapter, and for any other
 * title it turns mCategory into CaptionCatPojo rows for QuotesCatAdapter, in both cases with an ad
 * row after each ten entries. onCreateView restores the arguments into the static fields, sets
 * mActivity, runs initView and only then builds the rows, since initView and the adapters read
 * mActivity. A tap shows an interstitial and opens the next screen once the ad closes or fails.
 * The options menu opens a language sheet that queries the QuotesDBModel table through DBFlow,
 * rebuilds the rows and swaps them into the existing adapter. The static fields are shared by
 * every instance of the fragment, so whichever of newInstance, onCreateView or a language change
 * ran last decides their values.
 */
package com.example.aanibrothers.imedia.Activity.TextStatus;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.LanguageChooserAdapter;
import com.example.aanibrothers.imedia.Adapter.QuotesAdapter;
import com.example.aanibrothers.imedia.Adapter.QuotesCatAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.Pojo.CaptionCatPojo;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class TextStatusFragment extends Fragment {
    /**
     * The title, compared with "All" and "Categories" in onCreateView and onOptionsItemSelected;
     * as a static it holds whichever instance set it last.
     */
    static String mTitle;
    private View rootview;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Source statuses for the "All" list, replaced from the Bundle in onCreateView; each entry
     * supplies getStatus and getCat for one row.
     */
    public static List<QuotesDBModel> mStatusList = new ArrayList<>();
    /**
     * Category names for the category list; picking a language in the category sheet replaces it
     * with the deduplicated names then shown.
     */
    public static List<String> mCategory = new ArrayList<>();
    private List<String> catStatusList = new ArrayList<>();
    private FrameLayout fragmentFrame;
    private Vibrator vibe;
    private ClipboardManager clipboard;
    private ClipData clip;
    private FontUtils fontUtils;
    private Typeface typeface;
    private QuotesAdapter quotesAdapter;
    private QuotesCatAdapter captionsCatAdapter;
    private static Activity mActivity;
    private List<String> catList = new ArrayList<>();
    private List<String> languages = new ArrayList<>();
    /**
     * Rows currently shown in the "All" list, ad rows included; the tap and long-press handlers
     * index it by adapter position, so it has to be reassigned whenever the adapter's rows change,
     * as languageChooser does.
     */
    public static List<CaptionPojo> captionPojos;
    /**
     * Interstitial helper built per view in onCreateView; every row tap goes through its
     * ShowInterstial before an activity is started.
     */
    Base_am_interstial_new base_am_interstial_new;

    /**
     * Stores the arguments in static fields and in a Bundle. onCreateView reads the Bundle back
     * into the static fields and sets mActivity to the host, so a fragment the system brings back
     * without newInstance (after the process was killed) shows the same list.
     */
    public static TextStatusFragment newInstance(Activity mActivity, String title, List<QuotesDBModel> statusList, List<String> category) {
        mStatusList = statusList;
        TextStatusFragment.mActivity = mActivity;
        mCategory = category;
        mTitle = title;
        TextStatusFragment fragment = new TextStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("statusList", new ArrayList<>(statusList));
        bundle.putStringArrayList("category", new ArrayList<>(category));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reading the values back from the arguments, rather than relying on the statics, lets a
        // fragment recreated by the system, or one whose statics another instance overwrote, show
        // its own title and lists.
        mTitle = getArguments().getString("title");
        mStatusList = (List<QuotesDBModel>) getArguments().getSerializable("statusList");
        mCategory = getArguments().getStringArrayList("category");
        // Has to run before initView and the ad helper below, which use mActivity for system
        // services and assets.
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        initView();

        base_am_interstial_new = new Base_am_interstial_new(mActivity);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(),
                "GoogleSans-Bold.ttf");
        // Called after fontUtils and typeface are assigned, since onCreateOptionsMenu uses both.
        setHasOptionsMenu(true);

        // After every ten entries (type 2) an ad row (type 1) is inserted
        if (mTitle.equals("All")) {
            captionPojos = new ArrayList<>();
            int count = 0;
            int cnt = 0;
            // The loop runs size + size/10 times; count counts entries since the last ad row, and
            // on an ad row cnt is decremented and then incremented, so no entry is skipped. With
            // 25 statuses it runs 27 times: entries 0-9, an ad at index 10, entries 10-19, an ad
            // at index 21, entries 20-24. With 20 it ends on an ad row, and an empty list gives no
            // rows.
            for (int j = 0; j < mStatusList.size() + mStatusList.size() / 10; j++) {
                CaptionPojo captionPojo;
                if (count != 10) {
                    captionPojo = new CaptionPojo();
                    captionPojo.setCaption(mStatusList.get(cnt).getStatus());
                    captionPojo.setCat(mStatusList.get(cnt).getCat());
                    captionPojo.setType(2);
                    count++;
                } else {
                    captionPojo = new CaptionPojo();
                    captionPojo.setType(1);
                    // Cancels the cnt++ below, so the next entry row reuses the same source index.
                    cnt--;
                    count = 0;
                }
                captionPojos.add(captionPojo);
                cnt++;
            }
            setAdapter(mActivity, captionPojos);
        } else {
            // Same interleaving as above over category names; a type 2 row carries a name, a type
            // 1 row is the ad placeholder with none.
            List<CaptionCatPojo> captionCatPojos = new ArrayList<>();
            int count = 0;
            int cnt = 0;
            for (int j = 0; j < mCategory.size() + mCategory.size() / 10; j++) {
                CaptionCatPojo captionCatPojo;
                if (count != 10) {
                    captionCatPojo = new CaptionCatPojo();
                    captionCatPojo.setCatName(mCategory.get(cnt));
                    captionCatPojo.setType(2);
                    count++;
                } else {
                    captionCatPojo = new CaptionCatPojo();
                    captionCatPojo.setType(1);
                    cnt--;
                    count = 0;
                }
                captionCatPojos.add(captionCatPojo);
                cnt++;
            }
            setCatAdapter(mActivity, captionCatPojos);
        }
        return rootview;
    }


    /**
     * Binds the status rows and wires taps; the parameter mStatusList hides the static field and
     * is the CaptionPojo row list, while the handlers read the static captionPojos, which at this
     * point is the same list. Each call adds another divider and touch listener, and onCreateView
     * calls it once per view.
     */
    public void setAdapter(final Activity mActivity, final List<CaptionPojo> mStatusList) {

        quotesAdapter = new QuotesAdapter(mActivity, mStatusList);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(mActivity, DividerItemDecoration.VERTICAL, 4));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(quotesAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
            // Opens ViewStatusActivity with the tapped row's caption and position. The activity is
            // started only from the close or failure callback, so nothing opens while the
            // interstitial is showing, and onAdInstallClick starts nothing. The position counts ad
            // rows too, since it indexes captionPojos directly.
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(mActivity, ViewStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName", "All");
                intent.putExtra("caption", captionPojos.get(position).getCaption());
                intent.putExtra("position", position);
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
                // The transition is requested as soon as ShowInterstial returns, not at the moment
                // the activity is started.
                mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            // Copies the row's caption to the clipboard as plain text, vibrates for 25 ms and
            // shows a toast; it relies on vibe and clipboard from initView.
            @Override
            public void onLongClick(View view, int position) {
                clip = ClipData.newPlainText("text", captionPojos.get(position).getCaption());
                clipboard.setPrimaryClip(clip);
                vibe.vibrate(25);
                Utils.MToast(mActivity, "Caption Copied. Paste it where you like.");
            }
        }));
    }

    /**
     * Binds the category rows; the tap reads the name from the adapter's own listData rather than
     * mCategory, so after a language change it follows the rows the adapter shows.
     */
    public void setCatAdapter(final Activity mActivity, final List<CaptionCatPojo> mCategories) {

        captionsCatAdapter = new QuotesCatAdapter(mActivity, mCategories);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(mActivity, DividerItemDecoration.VERTICAL, 4));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(captionsCatAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
            // Opens StatusListActivity for the tapped category, again only after the interstitial
            // closes or fails; a long press does nothing here.
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(mActivity, StatusListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName", captionsCatAdapter.listData().get(position).getCatName());
                intent.putExtra("position", position);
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
                mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Inflates the language menu through the host's inflater rather than the one passed in, then
     * applies the bold font set up in onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mActivity.getMenuInflater().inflate(R.menu.language_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the language action is handled; for it, true is returned even when the title is neither
     * "All" nor "Categories" and no sheet opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_languages) {
            if (mTitle.equals("All")) {
                languageChooser("All");
            } else if (mTitle.equals("Categories")) {
                languageChooser("Categories");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a bottom sheet with a horizontal row of languages; a tap rebuilds the list for the
     * given type and dismisses the sheet. The type argument picks which adapter is updated, so
     * "All" needs quotesAdapter from setAdapter and "Categories" needs captionsCatAdapter from
     * setCatAdapter.
     */
    public void languageChooser(final String type) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.language_chooser_view, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(mActivity);
        dialog.setContentView(view);

        RecyclerView recyclerViewLanguages = view.findViewById(R.id.recycler_view_languages);
        recyclerViewLanguages.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Cleared before filling, so reopening the sheet keeps exactly these six entries and a
        // tapped position maps to this order.
        languages.clear();
        languages.add("All");
        languages.add("Gujarati");
        languages.add("Hindi");
        languages.add("English");
        languages.add("Marathi");
        languages.add("Panjabi");
        LanguageChooserAdapter languageChooserAdapter = new LanguageChooserAdapter(mActivity, languages);
        recyclerViewLanguages.setAdapter(languageChooserAdapter);

        recyclerViewLanguages.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerViewLanguages, new ClickListener() {
            // In the "All" sheet only English, Hindi and All change the list; the other languages
            // just close the sheet. In the "Categories" sheet English and Hindi filter by
            // language, and every other choice shows all categories.
            @Override
            public void onClick(View view, int position) {
                if (type.equals("All")) {
                    if (languages.get(position).equals("English")) {
                        // Each query loads the matching rows and shuffles them, so every pick
                        // shows a new random order; the rows are then built with the same
                        // ten-plus-ad pattern as in onCreateView.
                        List<QuotesDBModel> dbModelList = SQLite.select().from(QuotesDBModel.class).where(QuotesDBModel_Table.lang.is("English")).queryList();
                        Collections.shuffle(dbModelList);
                        captionPojos = new ArrayList<>();
                        int cnt = 0, ctr = 0;
                        for (int i = 0; i < dbModelList.size() + dbModelList.size() / 10; i++) {
                            CaptionPojo captionPojo;
                            if (ctr != 10) {
                                captionPojo = new CaptionPojo();
                                captionPojo.setCaption(dbModelList.get(cnt).getStatus());
                                captionPojo.setCat(dbModelList.get(cnt).getCat());
                                captionPojo.setType(2);
                                ctr++;
                            } else {
                                captionPojo = new CaptionPojo();
                                captionPojo.setType(1);
                                cnt--;
                                ctr = 0;
                            }
                            captionPojos.add(captionPojo);
                            cnt++;
                        }
                        // updateList swaps the rows in the existing adapter; captionPojos was
                        // reassigned just above, so the tap handlers index the same rows.
                        quotesAdapter.updateList(captionPojos);
                    } else if (languages.get(position).equals("Hindi")) {
                        List<QuotesDBModel> dbModelList = SQLite.select().from(QuotesDBModel.class).where(QuotesDBModel_Table.lang.is("Hindi")).queryList();
                        Collections.shuffle(dbModelList);
                        captionPojos = new ArrayList<>();
                        int cnt = 0, ctr = 0;
                        for (int i = 0; i < dbModelList.size() + dbModelList.size() / 10; i++) {
                            CaptionPojo captionPojo;
                            if (ctr != 10) {
                                captionPojo = new CaptionPojo();
                                captionPojo.setCaption(dbModelList.get(cnt).getStatus());
                                captionPojo.setCat(dbModelList.get(cnt).getCat());
                                captionPojo.setType(2);
                                ctr++;
                            } else {
                                captionPojo = new CaptionPojo();
                                captionPojo.setType(1);
                                cnt--;
                                ctr = 0;
                            }
                            captionPojos.add(captionPojo);
                            cnt++;
                        }
                        quotesAdapter.updateList(captionPojos);
                    } else if (languages.get(position).equals("All")) {
                        // "All" reads the whole table with no language filter.
                        List<QuotesDBModel> dbModelList = SQLite.select().from(QuotesDBModel.class).queryList();
                        Collections.shuffle(dbModelList);
                        captionPojos = new ArrayList<>();
                        int cnt = 0, ctr = 0;
                        for (int i = 0; i < dbModelList.size() + dbModelList.size() / 10; i++) {
                            CaptionPojo captionPojo;
                            if (ctr != 10) {
                                captionPojo = new CaptionPojo();
                                captionPojo.setCaption(dbModelList.get(cnt).getStatus());
                                captionPojo.setCat(dbModelList.get(cnt).getCat());
                                captionPojo.setType(2);
                                ctr++;
                            } else {
                                captionPojo = new CaptionPojo();
                                captionPojo.setType(1);
                                cnt--;
                                ctr = 0;
                            }
                            captionPojos.add(captionPojo);
                            cnt++;
                        }
                        quotesAdapter.updateList(captionPojos);
                    }
                } else if (type.equals("Categories")) {
                    // The whole table is loaded and filtered in memory by getLang, whereas the
                    // "All" branch filters in the query itself.
                    List<QuotesDBModel> dbModelList = SQLite.select().from(QuotesDBModel.class).queryList();
                    Set<String> catSet = new HashSet<>();
                    List<String> catList = new ArrayList<>();
                    if (languages.get(position).equals("English")) {
                        for (int i = 0; i < dbModelList.size(); i++) {
                            if (dbModelList.get(i).getLang().equals("English")) {
                                catList.add(dbModelList.get(i).getCat());
                            }
                        }
                        // Passing the names through a HashSet removes duplicates but gives no set
                        // order, so categories need not appear in table order.
                        catSet.addAll(catList);
                        catList.clear();
                        catList.addAll(catSet);
                        List<CaptionCatPojo> captionCatPojos = new ArrayList<>();
                        int count = 0, cnt = 0;
                        for (int j = 0; j < catList.size() + catList.size() / 10; j++) {
                            CaptionCatPojo captionCatPojo;
                            if (count != 10) {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setCatName(catList.get(cnt));
                                captionCatPojo.setType(2);
                                count++;
                            } else {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setType(1);
                                cnt--;
                                count = 0;
                            }
                            captionCatPojos.add(captionCatPojo);
                            cnt++;
                        }
                        captionsCatAdapter.updateList(captionCatPojos);
                        // mCategory is set to the shown names, while the tap handler in
                        // setCatAdapter reads the adapter's list instead.
                        mCategory = catList;

                    } else if (languages.get(position).equals("Hindi")) {
                        for (int i = 0; i < dbModelList.size(); i++) {
                            if (dbModelList.get(i).getLang().equals("Hindi")) {
                                catList.add(dbModelList.get(i).getCat());
                            }
                        }
                        catSet.addAll(catList);
                        catList.clear();
                        catList.addAll(catSet);
                        List<CaptionCatPojo> captionCatPojos = new ArrayList<>();
                        int count = 0, cnt = 0;
                        for (int j = 0; j < catList.size() + catList.size() / 10; j++) {
                            CaptionCatPojo captionCatPojo;
                            if (count != 10) {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setCatName(catList.get(cnt));
                                captionCatPojo.setType(2);
                                count++;
                            } else {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setType(1);
                                cnt--;
                                count = 0;
                            }
                            captionCatPojos.add(captionCatPojo);
                            cnt++;
                        }
                        captionsCatAdapter.updateList(captionCatPojos);
                        mCategory = catList;
                    } else {
                        for (int i = 0; i < dbModelList.size(); i++) {
                            catList.add(dbModelList.get(i).getCat());
                        }
                        catSet.addAll(catList);
                        catList.clear();
                        catList.addAll(catSet);
                        List<CaptionCatPojo> captionCatPojos = new ArrayList<>();
                        int count = 0, cnt = 0;
                        for (int j = 0; j < catList.size() + catList.size() / 10; j++) {
                            CaptionCatPojo captionCatPojo;
                            if (count != 10) {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setCatName(catList.get(cnt));
                                captionCatPojo.setType(2);
                                count++;
                            } else {
                                captionCatPojo = new CaptionCatPojo();
                                captionCatPojo.setType(1);
                                cnt--;
                                count = 0;
                            }
                            captionCatPojos.add(captionCatPojo);
                            cnt++;
                        }
                        captionsCatAdapter.updateList(captionCatPojos);
                        mCategory = catList;
                    }
                }
                // Dismissed after every tap, including languages that leave the list unchanged.
                dialog.dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        dialog.show();
    }

    /**
     * The layout manager is built from getActivity(), and the system services from mActivity,
     * which onCreateView has just set to the same host.
     */
    private void initView() {
        recyclerView = rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentFrame = rootview.findViewById(R.id.fragment_frame);
        vibe = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

    }
}
