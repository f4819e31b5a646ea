/*
 * Builds the photo browsing screen from the local PhotosDBModel table in one of two modes, chosen
 * by the "title" argument. "All" shuffles every stored photo and shares that list through the
 * static suffledList so ViewPhotoActivity can page through the same order. It then shows a
 * two-column grid with a full-width ad row after every six photos. "Categories" keeps one photo
 * per category name and shows a vertical list with an ad row after every three entries; a tap
 * opens PhotoListActivity or ViewPhotoActivity. An empty result shows the empty-state panel, and
 * any other title leaves the screen unfilled.
 */
package com.example.aanibrothers.imedia.Activity.Photos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.PhotoListAdapter;
import com.example.aanibrothers.imedia.Adapter.PhotoListAdapterWithAds;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.PhotosDBModel;
import com.example.aanibrothers.imedia.HelperUtil.GridSpacingUtil;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.Pojo.PhotoCatPojo;
import com.example.aanibrothers.imedia.Pojo.PhotosItem;
import com.example.aanibrothers.imedia.Pojo.PhotosPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotosFragment extends Fragment {

    private String mTitle = "";
    private Activity mActivity;
    private View rootview;
    private FrameLayout fragmentFrame;
    private RelativeLayout emptyList;
    private TextView title;
    private TextView desc;
    private Util util;
    private FontUtils fontUtils;
    private Typeface typeface;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private List<String> urlList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<Integer> dColorList = new ArrayList<>();
    private List<PhotosItem> photoList;
    private PhotoListAdapter photoListAdapter;
    private ArrayList<String> resolutions = new ArrayList<>();
    public List<PhotosDBModel> catPhotoList = new ArrayList<>();
    /**
     * Static so ViewPhotoActivity can read the shuffled order without it travelling in an intent;
     * after "All" mode runs it is the same list object as catPhotoList, and it outlives this
     * fragment instance.
     */
    public static List<PhotosDBModel> suffledList = new ArrayList<>();


    /**
     * The title goes into the fragment's arguments, so each instance keeps its own and a fragment
     * the system restores gets it back. onCreateView takes the activity it is attached to.
     */
    public static PhotosFragment newInstance(Activity activity, String title) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        // getArguments() is non-null only when the fragment was made through newInstance.
        mTitle = getArguments().getString("title");
        mActivity = getActivity();

        // The views found here, and the font objects created just below, must exist before either
        // branch runs, since setAdapter and emptyList use them.
        initView();
        util = new Util();
        setHasOptionsMenu(true);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");

        if (mTitle.equals("All")) {
            catPhotoList.clear();
            titleList.clear();
            urlList.clear();
            realSizeList.clear();
            // The query returns a new list, so the clear above only empties the list that is being
            // replaced.
            catPhotoList = SQLite.select().from(PhotosDBModel.class).queryList();

            // Shuffled in place, so each new view creation gets a fresh order, which suffledList
            // then exposes.
            Collections.shuffle(catPhotoList);

            suffledList = catPhotoList;

            List<PhotosPojo> photoFinalCat = new ArrayList();
            PhotosPojo photoCatPojo;

            // After every six photos an ad slot (type 1) is inserted
            int j = 0;
            int index = 0;
            // The loop makes n + n/6 entries for n photos. For 13 photos that is 15 iterations:
            // photos 0–5, an ad, photos 6–11, an ad, then photo 12. For 12 photos the list ends on
            // an ad.
            for (int i = 0; i < catPhotoList.size() + (catPhotoList.size() / 6); i++) {
                if (j != 6) {
                    photoCatPojo = new PhotosPojo();
                    photoCatPojo.setName(catPhotoList.get(index).getPicName());
                    photoCatPojo.setThumb(catPhotoList.get(index).getPicThumb());
                    photoCatPojo.setOriginal(catPhotoList.get(index).getPicThumb());
                    // Type 2 marks a photo cell and type 1 an ad cell; setAdapter's span lookup
                    // depends on these two values.
                    photoCatPojo.setType(2);
                    j++;
                } else {
                    j = 0;
                    // This cancels the index++ at the bottom of the loop, so an ad slot uses up no
                    // photo and the next pass reads the same index.
                    index--;
                    photoCatPojo = new PhotosPojo();
                    photoCatPojo.setType(1);
                }
                photoFinalCat.add(photoCatPojo);
                index++;
            }

            // The list is empty only when the table had no rows, because zero photos makes zero
            // iterations.
            if (photoFinalCat.size() > 0){
                setAdapter(mActivity, photoFinalCat);
            }
            else {
                emptyList("List is empty", "No Photos found for this filter");
            }

        } else if (mTitle.equals("Categories")) {

            catPhotoList.clear();
            catPhotoList = SQLite.select().from(PhotosDBModel.class).queryList();

            // Keeps the first row seen for each category name, in query order. Each photo is
            // compared against every row kept so far.
            List<PhotosDBModel> firstPhotoOfEachCat = new ArrayList();
            for (PhotosDBModel photo : catPhotoList) {
                boolean check = false;
                for (PhotosDBModel keptPhoto : firstPhotoOfEachCat) {
                    if (keptPhoto.getCatName().equals(photo.getCatName()) || keptPhoto.equals(photo)) {
                        check = true;
                        break;
                    }
                }
                if (!check) {
                    firstPhotoOfEachCat.add(photo);
                }
            }

            PhotoCatPojo photoCatPojo;
            List<PhotoCatPojo> photoFinalCat = new ArrayList();

            // After every three categories an ad slot (type 1) is inserted
            int j = 0;
            int index = 0;
            // Same spacing scheme with a group size of three. For 7 categories it makes 9 entries:
            // 0, 1, 2, ad, 3, 4, 5, ad, 6.
            for (int i = 0; i < firstPhotoOfEachCat.size() + (firstPhotoOfEachCat.size() / 3); i++) {
                if (j != 3) {
                    photoCatPojo = new PhotoCatPojo();
                    photoCatPojo.setName(firstPhotoOfEachCat.get(index).getCatName());
                    photoCatPojo.setThumb(firstPhotoOfEachCat.get(index).getCatThumb());
                    photoCatPojo.setType(2);
                    j++;
                } else {
                    j = 0;
                    index--;
                    photoCatPojo = new PhotoCatPojo();
                    photoCatPojo.setType(1);
                }
                photoFinalCat.add(photoCatPojo);
                index++;
            }

            // The third argument selects the overload that takes PhotoCatPojo items and lays them
            // out as a list.
            if (photoFinalCat.size() > 0)
                setAdapter(mActivity, photoFinalCat, true);
            else{
                emptyList("List is empty", "No Photos found for this filter");
            }
        }

        return rootview;
    }

    /**
     * Lays out the "All" grid: two columns with 1dp spacing, where ad rows span the full width.
     */
    private void setAdapter(final Activity mActivity, final List<PhotosPojo> photoCatPojoList) {

        final PhotoListAdapterWithAds photoListAdapterWithAds = new PhotoListAdapterWithAds(mActivity, photoCatPojoList);
        recyclerView.addItemDecoration(new GridSpacingUtil.GridSpacingItemDecoration(mActivity, 2, dpToPx(1), true));
        gridLayoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows (type 1) take both spans, giving a full-width row; photo cells (type 2)
                // take one span each.
                if (photoListAdapterWithAds.getItemViewType(position) == 1) {

                    return 2;

                } else if (photoListAdapterWithAds.getItemViewType(position) == 2) {
                    return 1;
                }
                return -1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoListAdapterWithAds);
        // The position passed on is the adapter position, which counts ad rows as well.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "photoCat");
                intent.putExtra("position", position);
                // Sending "All" makes ViewPhotoActivity read PhotosFragment.suffledList and find
                // the start page by photoName, not by this position.
                intent.putExtra("catName", "All");
                intent.putExtra("photoName", photoCatPojoList.get(position).getName());
                intent.putExtra("photoThumbUri", photoCatPojoList.get(position).getThumb());
                intent.putExtra("photoUri", photoCatPojoList.get(position).getOriginal());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Lays out the category list vertically with a divider. Each call adds another item
     * decoration, and it runs once per newly inflated view.
     */
    private void setAdapter(final Activity mActivity, final List<PhotoCatPojo> photoCatPojoList, boolean cat) {

        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(mActivity, LinearLayoutManager.VERTICAL, 1));
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        photoListAdapter = new PhotoListAdapter(mActivity, photoCatPojoList);
        recyclerView.setAdapter(photoListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(mActivity, PhotoListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // PhotoListActivity receives the category name of the tapped row; the position it
                // gets also counts ad rows.
                intent.putExtra("catName", photoCatPojoList.get(position).getName());
                intent.putExtra("position", position);
                startActivity(intent);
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
        emptyList = rootview.findViewById(R.id.emptyList);
        title = rootview.findViewById(R.id.title);
        desc = rootview.findViewById(R.id.desc);
    }

    /**
     * Shows the empty-state panel in the loaded typeface. It depends on fontUtils and typeface,
     * which onCreateView sets before any caller reaches here.
     */
    public void emptyList(String titleText, String descText) {

        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(titleText);
        desc.setText(descText);
    }

    /**
     * Converts dp to pixels and rounds the result. For example, 1dp is 2px at density 2.0, and
     * 1.5px at density 1.5 rounds to 2.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
