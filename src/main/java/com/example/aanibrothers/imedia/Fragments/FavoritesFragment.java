/*
 * Lists the user's saved FavoriteModel entries for one category and opens each in the app's own
 * viewer after an interstitial ad. newInstance fills static fields and also stores the title and
 * the favorites' type as arguments. onCreateView uses the static list when it is set, and
 * otherwise queries DBFlow by the stored type. initView then builds the RecyclerView and layout
 * managers, and setAdapter picks a grid for Photos, Wallpapers and GIF or a list for Videos.
 */
package com.example.aanibrothers.imedia.Fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.aanibrothers.imedia.Activity.Gif.ViewGifActivity;
import com.example.aanibrothers.imedia.Activity.Photos.ViewPhotoActivity;
import com.example.aanibrothers.imedia.Activity.VideoPlayerActivity;
import com.example.aanibrothers.imedia.Activity.WallPapers.ViewWallpapersActivity;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.FavoriteGIFAdapter;
import com.example.aanibrothers.imedia.Adapter.FavoritePhotosAdapter;
import com.example.aanibrothers.imedia.Adapter.FavoriteVideosAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

/**
 * Every view this fragment builds reads the static title, list and activity, so instances do not
 * keep separate data.
 */
public class FavoritesFragment extends Fragment {

    private View rootview;
    Base_am_interstial_new base_am_interstial_new;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * These fields are static and shared by all instances. The last newInstance call decides what
     * any instance shows when its view is created; a fragment the system restores in a new process
     * finds them unset and fills them again from its arguments.
     */
    static String mTitle = "";
    private Util util;
    static List<FavoriteModel> favoriteArrayList;
    /**
     * Static reference to the host activity, replaced in onCreateView with the current
     * getActivity(); the intents, touch listener, interstitial and grid all use it.
     */
    static Activity mActivity;

    /**
     * Call this before the view is created. The arguments keep the title and the favorites' type
     * for a restored fragment. The view uses its own host activity for the interstitial, the touch
     * listener and the grid.
     */
    public static FavoritesFragment newInstance(Activity activity, String title, List<FavoriteModel> mFavoriteArrayList) {
        mTitle = title;
        mActivity = activity;
        favoriteArrayList = mFavoriteArrayList;
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The type comes from the first item only; an empty list stores "". For example, a list
        // whose first item has type "photo" stores "photo", and a restore query returns only rows
        // of that type.
        args.putString("type", mFavoriteArrayList.isEmpty() ? "" : mFavoriteArrayList.get(0).type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        mActivity = getActivity();
        // The static list is null only when newInstance has not run in this process, because
        // newInstance calls isEmpty on the list it is given.
        if (favoriteArrayList == null) {
            mTitle = getArguments().getString("title");
            // The DBFlow query selects FavoriteModel rows whose type column equals the saved
            // argument, so the restored list is rebuilt from the database.
            favoriteArrayList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq(getArguments().getString("type")))
                    .queryList();
        }
        // Built on mActivity, which was set to this fragment's host just above.
        base_am_interstial_new=new Base_am_interstial_new(mActivity);
        initView();
        setAdapter(favoriteArrayList);
        return rootview;
    }

    /**
     * The parameter shadows the static list, and click handlers index this parameter. An empty
     * list or an unmatched title leaves the RecyclerView with no adapter.
     */
    public void setAdapter(List<FavoriteModel> favoriteArrayList) {

        if (favoriteArrayList.size() > 0) {
            if (mTitle.equals("Photos")) {
                FavoritePhotosAdapter favoritePhotosAdapter = new FavoritePhotosAdapter(getActivity(), favoriteArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(favoritePhotosAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        final Intent intent = new Intent(mActivity, ViewPhotoActivity.class);
                        // If this viewer activity is already in the task, the activities above it
                        // are finished and it receives this intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The item's category, title, thumbnail and URI travel as extras, with
                        // "from" and the position alongside them.
                        intent.putExtra("from", "favorite");
                        intent.putExtra("position", position);
                        intent.putExtra("catName", favoriteArrayList.get(position).getCategory());
                        intent.putExtra("photoName", favoriteArrayList.get(position).getTitle());
                        intent.putExtra("photoThumbUri", favoriteArrayList.get(position).getThumb());
                        intent.putExtra("photoUri", favoriteArrayList.get(position).getUri());

                        // The viewer opens only after the ad fails or closes; an install click
                        // starts nothing.
                        base_am_interstial_new.ShowInterstial(new InterstialListner() {
                            @Override
                            public void onAdFailedClick() {
                                startActivity(intent);
                            }

                            @Override
                            public void onAdInstallClick() {

                            }

                            @Override
                            public void onAdCloseClick() {
                                startActivity(intent);
                            }
                        });

                    }

                    // Long presses do nothing in any branch.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            } else if (mTitle.equals("Wallpapers")) {
                // Wallpapers behaves like Photos: same adapter and extras, in the wallpaper viewer.
                FavoritePhotosAdapter favoritePhotosAdapter = new FavoritePhotosAdapter(getActivity(), favoriteArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(favoritePhotosAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        final Intent intent = new Intent(mActivity, ViewWallpapersActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("from", "favorite");
                        intent.putExtra("position", position);
                        intent.putExtra("catName", favoriteArrayList.get(position).getCategory());
                        intent.putExtra("photoName", favoriteArrayList.get(position).getTitle());
                        intent.putExtra("photoThumbUri", favoriteArrayList.get(position).getThumb());
                        intent.putExtra("photoUri", favoriteArrayList.get(position).getUri());

                        base_am_interstial_new.ShowInterstial(new InterstialListner() {
                            @Override
                            public void onAdFailedClick() {
                                startActivity(intent);
                            }

                            @Override
                            public void onAdInstallClick() {

                            }

                            @Override
                            public void onAdCloseClick() {
                                startActivity(intent);
                            }
                        });



                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            } else if (mTitle.equals("GIF")) {
                // GIFs have their own adapter but share the grid layout.
                FavoriteGIFAdapter favoriteGIFAdapter = new FavoriteGIFAdapter(getActivity(), favoriteArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(favoriteGIFAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // Unlike Photos and Wallpapers, only the position and "from" travel with
                        // this intent, and no item fields are sent.
                        final  Intent intent = new Intent(mActivity, ViewGifActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position", position);
                        intent.putExtra("from", "favorite");

                        // As elsewhere, the viewer starts on ad failure or close only.
                        base_am_interstial_new.ShowInterstial(new InterstialListner() {
                            @Override
                            public void onAdFailedClick() {
                                startActivity(intent);
                            }

                            @Override
                            public void onAdInstallClick() {

                            }

                            @Override
                            public void onAdCloseClick() {
                                startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            } else if (mTitle.equals("Videos")) {
                // Videos use the single-column list rather than the grid.
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new FavoriteVideosAdapter(getActivity(), favoriteArrayList));
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mActivity, recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // The player gets the favourite's own extras, as saved from the player.
                        FavoriteModel favorite = favoriteArrayList.get(position);
                        final Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("name", favorite.getTitle());
                        intent.putExtra("url", favorite.getUri());
                        intent.putExtra("videoThumbUrl", favorite.getThumb());
                        // Resolution and language are sent only for videos, as the other branches
                        // do not pass them.
                        intent.putExtra("resolution", favorite.getResolution());
                        intent.putExtra("language", favorite.getLanguage());
                        intent.putExtra("catName", favorite.getCategory());

                        base_am_interstial_new.ShowInterstial(new InterstialListner() {
                            @Override
                            public void onAdFailedClick() {
                                startActivity(intent);
                            }

                            @Override
                            public void onAdInstallClick() {

                            }

                            @Override
                            public void onAdCloseClick() {
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            }
        }
    }

    /**
     * Must run before setAdapter. The grid uses mActivity and the list uses getActivity(); after
     * onCreateView these are the same activity.
     */
    private void initView() {
        recyclerView = rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Two columns, vertical and not reversed, shared by the three image branches.
        gridLayoutManager = new GridLayoutManager(mActivity, 2, LinearLayoutManager.VERTICAL, false);
    }
}
