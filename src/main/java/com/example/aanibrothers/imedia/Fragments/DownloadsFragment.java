/*
 * Shows downloaded files for one category in a RecyclerView: a two-column grid for Wallpapers,
 * Photos and GIF, and a vertical list for Videos. newInstance stores the title and file list in
 * static fields, and onCreateView reads them. onCreateView inflates the layout, runs initView,
 * then setAdapter, which needs the RecyclerView and layout managers that initView creates. Tapping
 * an item shows an interstitial and then opens the file in an external viewer through a
 * FileProvider content URI.
 */
package com.example.aanibrothers.imedia.Fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.DownloadsPhotoAdapter;
import com.example.aanibrothers.imedia.Adapter.DownloadsVideoAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.R;

import java.io.File;
import java.util.ArrayList;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

/**
 * The fragment keeps no saved state of its own, because its title and files live in static fields
 * shared by every instance.
 */
public class DownloadsFragment extends Fragment {
    private View rootview;
    /**
     * Created in each onCreateView from the host activity, and used by every click handler to show
     * an ad before opening a file.
     */
    Base_am_interstial_new base_am_interstial_new;
    private RecyclerView recyclerView;
    /**
     * Two-column vertical grid, used by the three image categories.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Single-column vertical list, used only for Videos.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so the last newInstance call decides the branch for every instance. The default ""
     * matches no branch, which leaves the list empty.
     */
    static String mTitle = "";
    /**
     * Static list passed to setAdapter in onCreateView; the last newInstance call wins for all
     * instances.
     */
    static ArrayList<File> fileArrayList;

    /**
     * Call this before the fragment's view is created. The title picks the branch in setAdapter
     * and must be "Wallpapers", "Photos", "GIF" or "Videos" for anything to appear.
     */
    public static DownloadsFragment newInstance(String title, ArrayList<File> mFileArrayList) {
        mTitle = title;
        fileArrayList = mFileArrayList;
        return new DownloadsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_download, container, false);
        base_am_interstial_new=new Base_am_interstial_new(getActivity());
        // Must come before setAdapter, which uses recyclerView and both layout managers.
        initView();
        setAdapter(fileArrayList);
        return rootview;
    }

    /**
     * The parameter shadows the static field, and the click handlers index this parameter, so a
     * tapped position maps to the same list the adapter draws. An empty list, or a title outside
     * the four handled ones, leaves the RecyclerView with no adapter.
     */
    public void setAdapter(ArrayList<File> fileArrayList) {
        // equals is case-sensitive, so "wallpapers" or "Wallpaper" falls through every branch.
        if (mTitle.equals("Wallpapers")) {
            if (fileArrayList.size() > 0) {
                DownloadsPhotoAdapter downloadsPhotoAdapter = new DownloadsPhotoAdapter(getActivity(), fileArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(downloadsPhotoAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The authority is the package name plus ".fileprovider"; for a package
                        // a.b it is "a.b.fileprovider". It must match a provider declared in the
                        // manifest whose paths cover the file, or getUriForFile throws
                        // IllegalArgumentException. The read flag lets the receiving app open the
                        // content URI.
                        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", fileArrayList.get(position)), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The viewer starts when the ad fails or is closed. An install click
                        // starts nothing, so the file is not opened on that path.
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

                    // Long presses are ignored.
                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));
            }
        } else if (mTitle.equals("Photos")) {
            if (fileArrayList.size() > 0) {
                DownloadsPhotoAdapter downloadsPhotoAdapter = new DownloadsPhotoAdapter(getActivity(), fileArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(downloadsPhotoAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {


                        final  Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", fileArrayList.get(position)), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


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
        } else if (mTitle.equals("GIF")) {
            if (fileArrayList.size() > 0) {
                DownloadsPhotoAdapter downloadsPhotoAdapter = new DownloadsPhotoAdapter(getActivity(), fileArrayList);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(downloadsPhotoAdapter);
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        final  Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", fileArrayList.get(position)), "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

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
        } else if (mTitle.equals("Videos")) {
            if (fileArrayList.size() > 0) {
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new DownloadsVideoAdapter(getActivity(), fileArrayList));
                recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", fileArrayList.get(position)), "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // As in the image branches, only a failed or closed ad leads to the player
                        // being started.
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
     * Both managers are built here, before setAdapter picks one for the current title.
     */
    private void initView() {
        recyclerView = rootview.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Two spans, vertical orientation and no reverse layout.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
    }

}
