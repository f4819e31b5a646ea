/*
 * Pages through status categories in a ViewPager, with one ViewAllStatusFragment per title, paired
 * with the category name at the same index. getCount follows mTitle, and getItem builds the page
 * for a position. getItemPosition makes every page be recreated on notifyDataSetChanged.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.aanibrothers.imedia.Activity.TextStatus.ViewAllStatusFragment;

import java.util.List;

public class ViewPagerAllStatusAdapter extends FragmentStatePagerAdapter {
    Activity mActivity;
    List<String> mTitle;
    List<String> mCatNameList;
    String catName;
    int mPos;


    /**
     * mCatNameList must be at least as long as mTitle; page 2, for example, pairs mTitle.get(2)
     * with mCatNameList.get(2).
     */
    public ViewPagerAllStatusAdapter(FragmentManager fm, Activity activity, List<String> mTitle, List<String> mCatNameList) {
        super(fm);
        this.mActivity = activity;
        this.mTitle = mTitle;
        this.mCatNameList = mCatNameList;
    }

    /**
     * Gives the page for position on Lollipop or later and null before that; the loop returns on
     * its first pass.
     */
    @Override
    public Fragment getItem(int position) {
        for (int i = 0; i < mTitle.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewAllStatusFragment.newInstance(mActivity, mTitle.get(position), mCatNameList.get(position));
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
