/*
 * Lists captions, or caption categories, in a RecyclerView with an ad row after every ten entries,
 * and opens a detail screen on tap behind an interstitial ad. newInstance stores the title and
 * lists both in static fields and in the arguments. onCreateView restores them from the arguments,
 * builds the row list, and passes it to setAdapter when the title is "All" or to setCatAdapter
 * otherwise. A tap on an "All" row opens ViewCaptionActivity, which reads the static mCaptionList
 * back. A tap on a category row opens CaptionListActivity with that category's name, and in both
 * cases the next screen starts only after the interstitial closes or fails.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.aanibrothers.imedia.Adapter.CaptionsAdapter;
import com.example.aanibrothers.imedia.Adapter.CaptionsCatAdapter;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.Pojo.CaptionCatPojo;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class CaptionsFragment extends Fragment {
    static String mTitle;
    private View rootview;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout fragmentFrame;
    private static Activity mActivity;
    /**
     * mCaptionList holds the raw caption rows without ad rows. ViewCaptionActivity reads it
     * statically to build its pager, so it must be set before any row is tapped.
     */
    public static List<CaptionDBModel> mCaptionList, mNewCAptions;
    private ClipData clip;
    private Vibrator vibe;
    private ClipboardManager clipboard;
    static List<String> mCategory = new ArrayList<>();
    /**
     * Created in initView and used by both click listeners to show an interstitial before
     * navigating.
     */
    Base_am_interstial_new base_am_interstial_new;
    /**
     * Row list for the "All" view, with content rows and ad rows interleaved; it is rebuilt on
     * each onCreateView.
     */
    public static List<CaptionPojo> captionPojos;
    private List<String> catCaptionList = new ArrayList<>();
    private List<String> catList = new ArrayList<>();
    /**
     * The title and lists also travel in the arguments, and onCreateView reads them back into the
     * static fields, so a fragment the system brings back without newInstance (after the process
     * was killed) shows the same list. ViewCaptionActivity reads mCaptionList directly.
     */
    public static CaptionsFragment newInstance(Activity activity, String title, List<CaptionDBModel> mCaption, List<String> mCategories) {
        mCaptionList = mCaption;
        mActivity = activity;
        mCategory = mCategories;
        mTitle = title;
        CaptionsFragment fragment = new CaptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Both lists are copied into fresh ArrayLists, the type the Bundle put methods take.
        // putParcelableArrayList also requires CaptionDBModel to be Parcelable.
        bundle.putParcelableArrayList("captions", new ArrayList<>(mCaption));
        bundle.putStringArrayList("categories", new ArrayList<>(mCategories));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The static fields are shared by every instance, so a later newInstance call for another
        // tab may have overwritten them. The arguments hold this fragment's own values.
        mTitle = getArguments().getString("title");
        mCaptionList = getArguments().getParcelableArrayList("captions");
        mCategory = getArguments().getStringArrayList("categories");
        // the host activity, not the one the latest newInstance call was given
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        initView();

        vibe = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);

        clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (mTitle.equals("All")) {

            captionPojos = new ArrayList<>();

            // an ad row (type 1) follows every 10 content rows (type 2)
            int count = 0;
            // The bound adds one ad slot per full ten captions. With 25 captions there are 27
            // rows: j runs 0–9, an ad at i=10, then 10–19, an ad at i=21, then 20–24. With 20
            // captions the last row is an ad, with 9 or fewer there is no ad, and with 0 the loop
            // never runs.
            for (int i = 0, j = 0; i < mCaptionList.size() + (mCaptionList.size()) / 10; i++, j++) {

                CaptionPojo pojo;
                if (count != 10) {
                    pojo = new CaptionPojo();
                    pojo.setCaption(mCaptionList.get(j).getStatus());
                    pojo.setCat(mCaptionList.get(j).getCat());
                    pojo.setType(2);
                    count++;
                } else {
                    // Undoes this iteration's j++, so the ad row uses up no caption and the next
                    // content row reads the same index j.
                    j--;
                    pojo = new CaptionPojo();
                    pojo.setType(1);
                    count = 0;
                }
                captionPojos.add(pojo);


            }


            setAdapter(mActivity, captionPojos);

        } else {
            List<CaptionCatPojo> catPojos = new ArrayList<>();

            // an ad row (type 1) follows every 10 category rows (type 2)
            int count = 0;
            // Same rule over category names: 12 categories give 13 rows, with the ad at index 10.
            for (int i = 0, j = 0; i < mCategory.size() + (mCategory.size()) / 10; i++, j++) {

                CaptionCatPojo pojo;
                if (count != 10) {
                    pojo = new CaptionCatPojo();
                    pojo.setCatName(mCategory.get(j));
                    pojo.setType(2);
                    count++;
                } else {
                    // Keeps j on the category that the ad row pushed down.
                    j--;
                    pojo = new CaptionCatPojo();
                    pojo.setType(1);
                    count = 0;
                }
                catPojos.add(pojo);

            }

            setCatAdapter(mActivity, catPojos);
        }

        return rootview;
    }

    /**
     * Binds the row list and installs one tap handler. It runs once per onCreateView on a freshly
     * inflated RecyclerView, so the divider and touch listener do not pile up. The parameter
     * shadows the static mCaptionList and is the list that includes ad rows.
     */
    public void setAdapter(final Activity activity, final List<CaptionPojo> mCaptionList) {

        final CaptionsAdapter adapter = new CaptionsAdapter(activity, mCaptionList);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(activity, LinearLayoutManager.VERTICAL, 4));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(activity, ViewCaptionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName", "All");
                // position counts ad rows, so it indexes this row list, not the static caption
                // list. ViewCaptionActivity finds its page by matching this caption text and uses
                // position only to seed currentPos.
                intent.putExtra("caption", mCaptionList.get(position).getCaption());
                intent.putExtra("position", position);
                // The intent starts when the ad closes or fails to load. An install click starts
                // nothing, so the user stays on this list.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Category counterpart of setAdapter: rows carry only a category name, and a tap opens
     * CaptionListActivity for that name.
     */
    public void setCatAdapter(final Activity activity, final List<CaptionCatPojo> mCategories) {
        final CaptionsCatAdapter adapter = new CaptionsCatAdapter(activity, mCategories);
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(activity, LinearLayoutManager.VERTICAL, 4));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(activity, CaptionListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("catName", mCategories.get(position).getCatName());
                // As in setAdapter, this position also counts ad rows.
                intent.putExtra("position", position);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    private void initView() {
        recyclerView = rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentFrame = rootview.findViewById(R.id.fragment_frame);
        // Both click listeners dereference this field, so initView must run before setAdapter or
        // setCatAdapter.
        base_am_interstial_new = new Base_am_interstial_new(getActivity());
    }
}
