/*
 * Pages through GIFs in a ViewPager, with one ViewGifsFragment per GifDBModel built from its
 * position and URL. The pager calls getItem per page, and getCount follows mGifs. getItemPosition
 * returns POSITION_NONE, so every page is recreated after notifyDataSetChanged.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.aanibrothers.imedia.Activity.Gif.ViewGifsFragment;
import com.example.aanibrothers.imedia.DBFlow.GifDBModel;

import java.util.List;

public class ViewGifFragmentAdapter extends FragmentStatePagerAdapter {
    Activity mActivity;
    List<GifDBModel> mGifs;

    public ViewGifFragmentAdapter(FragmentManager fm, Activity activity, List<GifDBModel> gifs) {
        super(fm);
        this.mActivity = activity;
        this.mGifs = gifs;
    }

    /**
     * Returns the page for position on Lollipop or newer and null otherwise, because the loop body
     * returns on its first pass.
     */
    @Override
    public Fragment getItem(int position) {
        for (int i = 0; i < mGifs.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewGifsFragment.newInstance(mActivity, position, mGifs.get(position).getUrl());
            }

        }

        return null;
    }

    @Override
    public int getCount() {
        return mGifs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
