/*
 * Pages through caption titles in a ViewPager, building one ViewCaptionsFragment per entry of
 * mTitle. getCount follows mTitle, and getItem creates the page for a position. getItemPosition
 * returns POSITION_NONE, so existing pages are recreated after notifyDataSetChanged.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.aanibrothers.imedia.Activity.Captions.ViewCaptionsFragment;

import java.util.List;

public class ViewPagerCaptionAdapter extends FragmentStatePagerAdapter {
    Activity mActivity;
    List<String> mTitle;
    String catName;


    public ViewPagerCaptionAdapter(FragmentManager fm, Activity activity, List<String> mTitle) {
        super(fm);
        this.mActivity = activity;
        this.mTitle = mTitle;
    }

    /**
     * The loop body returns on its first pass, giving the fragment for position on Lollipop or
     * later and null below that.
     */
    @Override
    public Fragment getItem(int position) {
        for (int i = 0; i < mTitle.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewCaptionsFragment.newInstance(mActivity, mTitle.get(position));
            }

        }
        return null;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
