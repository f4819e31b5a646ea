/*
 * Fills a RecyclerView from the local WallpapersDBModel table according to the "title" argument.
 * "All" shows every wallpaper, shuffled, in a two-column grid, and "Categories" shows one row per
 * category in a vertical list. Both modes turn database records into items of type 2 and insert a
 * type 1 ad item at fixed intervals; one of the two setAdapter overloads then binds the matching
 * adapter and layout manager. Tapping an item asks Base_am_interstial_new for an interstitial and
 * starts the next screen only when that ad closes or fails. onCreateView must run initView before
 * any setAdapter or emptyList call, because those use the views it finds.
 */
package com.example.aanibrothers.imedia.Activity.WallPapers;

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
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.Adapter.WallapaperListAdapter;
import com.example.aanibrothers.imedia.Adapter.WallpaperListAdapterWithAds;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.WallpapersDBModel;
import com.example.aanibrothers.imedia.HelperUtil.GridSpacingUtil;
import com.example.aanibrothers.imedia.HelperUtil.RecyclerViewDividerUtil;
import com.example.aanibrothers.imedia.Pojo.PhotoCatPojo;
import com.example.aanibrothers.imedia.Pojo.PhotoPojo;
import com.example.aanibrothers.imedia.Pojo.PhotosPojo;
import com.example.aanibrothers.imedia.Pojo.WallpaperItem;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class WallpapersFragment extends Fragment {
    /**
     * Public static, so all instances share it; the All branch points it at the same shuffled list
     * object that catPhotoList holds, and it keeps whatever the most recent All fragment stored
     * there.
     */
    public static List<WallpapersDBModel> suffledList = new ArrayList<>();
    private Activity mActivity;
    private String mTitle = "";
    Base_am_interstial_new base_am_interstial_new;
    private View rootview;
    private Typeface typeface;
    private RelativeLayout emptyList;
    private FontUtils fontUtils;
    private TextView title, desc;
    private RecyclerView recyclerView;
    private WallapaperListAdapter photoListAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout fragmentFrame;
    private List<WallpaperItem> wallpaperItemList;
    private List<String> urlList = new ArrayList<>();
    private List<String> realSizeList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<Integer> dColorList = new ArrayList<>();
    private Util util;
    private ArrayList<String> resolutions = new ArrayList<>();
    public List<WallpapersDBModel> catPhotoList = new ArrayList<>();


    /**
     * The title goes into the fragment's arguments, so each instance keeps its own and a fragment
     * the system restores gets it back. onCreateView takes the activity it is attached to.
     */
    public static WallpapersFragment newInstance(Activity activity, String title) {
        WallpapersFragment fragment = new WallpapersFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated first because initView looks up every child view through rootview.
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        // The title picks a branch below; a title other than "All" or "Categories" builds no list
        // and shows no empty-list message.
        mTitle = getArguments().getString("title");
        mActivity = getActivity();

        // Created once per view and reused by every item click to show an interstitial before
        // navigating.
        base_am_interstial_new = new Base_am_interstial_new(mActivity);

        initView();
        util = new Util();
        setHasOptionsMenu(true);
        fontUtils = new FontUtils();
        // emptyList applies this typeface, so it must be loaded before either branch can call it.
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");


        if (mTitle.equals("All")) {
            catPhotoList.clear();
            titleList.clear();
            urlList.clear();
            realSizeList.clear();

            catPhotoList = SQLite.select()
                    .from(WallpapersDBModel.class)
                    .queryList();
            // Shuffles in place, so the grid order changes each time the view is created.
            Collections.shuffle(catPhotoList);
            suffledList = catPhotoList;
            List<PhotosPojo> photoCatPojoList = new ArrayList<>();
            // j indexes catPhotoList and count counts the wallpapers added since the last ad item.
            int j = 0;
            int count = 0;
            // an ad row is inserted after every 6 wallpapers
            for (int i = 0; i < catPhotoList.size() + (catPhotoList.size() / 6); i++) {
                PhotosPojo photoCatPojo;
                if (count != 6) {
                    photoCatPojo = new PhotosPojo();
                    photoCatPojo.setName(catPhotoList.get(j).getWallpaperName());
                    photoCatPojo.setThumb(catPhotoList.get(j).getWallpaperThumb());
                    photoCatPojo.setOriginal(catPhotoList.get(j).getWallpaperOriginal());
                    photoCatPojo.setCat(catPhotoList.get(j).getCatName());
                    photoCatPojo.setType(2);
                    count++;
                } else {
                    // The ad consumes no record, so j is stepped back here to cancel the j++
                    // below, and the next wallpaper reads the same index.
                    j--;
                    photoCatPojo = new PhotosPojo();
                    photoCatPojo.setType(1);
                    count = 0;
                }
                photoCatPojoList.add(photoCatPojo);
                j++;
            }
            // Only zero records leave this list empty, since any record yields at least one
            // wallpaper item.
            if (photoCatPojoList.size() > 0) {
                setAdapter(mActivity, photoCatPojoList);
            } else {
                emptyList("List is empty", "No Photos found for this filter");
            }


        } else if (mTitle.equals("Categories")) {
            catPhotoList.clear();
            titleList.clear();
            urlList.clear();

            // Every row is loaded; the loop below reduces it to the first record seen for each
            // category name.
            catPhotoList = SQLite.select()
                    .from(WallpapersDBModel.class)
                    .queryList();
            List<WallpapersDBModel> photoFinalCat = new ArrayList<>();
            for (WallpapersDBModel photo : catPhotoList) {

                boolean foundThumb = false;
                for (WallpapersDBModel photoCat : photoFinalCat) {
                    // A record is skipped when a kept record already has the same category name,
                    // so the first one kept supplies that category's thumbnail.
                    if (photoCat.getCatName().equals(photo.getCatName()) || photoCat.equals(photo)) {
                        foundThumb = true;
                        break;
                    }
                }
                if (!foundThumb) {
                    photoFinalCat.add(photo);
                }
            }
            List<PhotoCatPojo> photoCatPojoList = new ArrayList<>();
            int j = 0;
            int count = 0;
            // an ad row is inserted after every 3 categories
            for (int i = 0; i < photoFinalCat.size() + (photoFinalCat.size() / 3); i++) {
                PhotoCatPojo photoCatPojo;
                if (count != 3) {
                    photoCatPojo = new PhotoCatPojo();
                    photoCatPojo.setName(photoFinalCat.get(j).getCatName());
                    photoCatPojo.setThumb(photoFinalCat.get(j).getCatThumb());
                    photoCatPojo.setType(2);
                    count++;
                } else {
                    // Steps j back so the ad item does not skip a category.
                    j--;
                    photoCatPojo = new PhotoCatPojo();
                    photoCatPojo.setType(1);
                    count = 0;
                }
                photoCatPojoList.add(photoCatPojo);
                j++;
            }

            if (photoCatPojoList.size() > 0) {
                // Binds the vertical list with dividers; tapping a row opens
                // WallpapersListActivity for that category.
                setAdapter(mActivity, photoCatPojoList, true);
            } else {
                emptyList("List is empty", "No Photos found for this filter");
            }
        }

        return rootview;
    }


    /**
     * Builds the result from a TreeSet whose comparator answers 0 when two names match ignoring
     * case and 1 otherwise; the set judges duplicates through that comparator, not through equals.
     */
    public List<PhotoPojo> removeDuplicates(List<PhotoPojo> list) {
        Set<PhotoPojo> set = new TreeSet<>((o1, o2) -> {
            if (o1.getName().equalsIgnoreCase(o2.getName())) {
                return 0;
            } else return 1;
        });
        set.addAll(list);
        return new ArrayList<>(set);
    }

    /**
     * photoList must be the same list the adapter holds, because clicks index into it by adapter
     * position.
     */
    private void setAdapter(Activity activity, List<PhotoCatPojo> photoList, boolean isFromCategory) {
        recyclerView.addItemDecoration(new RecyclerViewDividerUtil(activity, LinearLayoutManager.VERTICAL, 1));
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        photoListAdapter = new WallapaperListAdapter(activity, photoList);
        recyclerView.setAdapter(photoListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new ClickListener() {
            @Override
            public void onClick(final View view, final int position) {
                final Intent intent = new Intent(activity, WallpapersListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // position counts ad items too, so it is the index in photoList, not in the
                // category list.
                intent.putExtra("catName", photoList.get(position).getName());
                intent.putExtra("position", position);
                // The intent starts only from the failed and closed callbacks; onAdInstallClick
                // starts nothing, so after an install click this screen stays put.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }
                });


                // Runs as soon as ShowInterstial returns, not after the startActivity inside the
                // callbacks.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Grid mode for the "All" list: two columns, with the adapter choosing each item's view from
     * the PhotosPojo type set in onCreateView.
     */
    private void setAdapter(Activity activity, List<PhotosPojo> photoFinalCat) {
        final WallpaperListAdapterWithAds photoListAdapterWithAds = new WallpaperListAdapterWithAds(activity, photoFinalCat);
        recyclerView.addItemDecoration(new GridSpacingUtil.GridSpacingItemDecoration(
                activity, 2, dpToPx(1), true));
        gridLayoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);

        // ad rows span the full width, wallpapers take one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (photoListAdapterWithAds.getItemViewType(position) == 1) {
                    return 2;
                } else if (photoListAdapterWithAds.getItemViewType(position) == 2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(photoListAdapterWithAds);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Intent intent = new Intent(activity, ViewWallpapersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // catName is fixed to "All" while realCat carries the tapped wallpaper's own
                // category; position is the adapter index, ad items included.
                intent.putExtra("from", "photoCat");
                intent.putExtra("position", position);
                intent.putExtra("catName", "All");
                intent.putExtra("realCat", photoFinalCat.get(position).getCat());
                intent.putExtra("photoName", photoFinalCat.get(position).getName());
                intent.putExtra("photoThumbUri", photoFinalCat.get(position).getThumb());
                intent.putExtra("photoUri", photoFinalCat.get(position).getOriginal());
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdCloseClick() {
                        startActivity(intent);
                    }
                });

                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Only looks up views; the LinearLayoutManager made here is not attached, and the list
     * overload of setAdapter makes its own.
     */
    private void initView() {
        recyclerView = rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentFrame = rootview.findViewById(R.id.fragment_frame);
        emptyList = rootview.findViewById(R.id.emptyList);
        title = rootview.findViewById(R.id.title);
        desc = rootview.findViewById(R.id.desc);

    }

    /**
     * Reveals the empty-state layout and sets both texts in the bold typeface; it relies on
     * onCreateView having created fontUtils and typeface first.
     */
    public void emptyList(String titleText, String descText) {
        emptyList.setVisibility(View.VISIBLE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(titleText);
        desc.setText(descText);
    }

    /**
     * Converts density-independent pixels with the display metrics and rounds the result: 1 dp
     * becomes 2 px at density 2.0, and 1.5 rounds to 2 px at density 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
