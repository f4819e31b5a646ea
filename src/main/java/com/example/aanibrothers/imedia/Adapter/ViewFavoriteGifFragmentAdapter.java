/*
 * Pages through favorite GIFs in a ViewPager, building a ViewGifsFragment for each FavoriteModel
 * from its position and URI. The pager calls getItem for pages as it needs them, and getCount
 * follows the list size. getItemPosition makes every page be rebuilt whenever the adapter is
 * notified of a change.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.aanibrothers.imedia.Activity.Gif.ViewGifsFragment;
import com.example.aanibrothers.imedia.Activity.Photos.ViewPhotoFragment;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;

import java.util.List;

public class ViewFavoriteGifFragmentAdapter extends FragmentStatePagerAdapter {
    List<ViewPhotoFragment> fragmentList;
    Activity mActivity;
    List<FavoriteModel> mFavoriteGifs;
    String catName;

    public ViewFavoriteGifFragmentAdapter(FragmentManager fm, Activity activity, List<FavoriteModel> favoriteGif) {
        super(fm);
        this.mActivity = activity;
        this.mFavoriteGifs = favoriteGif;
    }

    /**
     * The loop body returns on its first pass, so the result is the page for position on Lollipop
     * or later and null on older versions.
     */
    @Override
    public Fragment getItem(int position) {
        for (int i = 0; i < mFavoriteGifs.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewGifsFragment.newInstance(mActivity, position, mFavoriteGifs.get(position).getUri());
            }

        }

        return null;
    }

    @Override
    public int getCount() {
        return mFavoriteGifs.size();
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate each existing fragment on
     * notifyDataSetChanged, so the pages follow the current mFavoriteGifs.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
