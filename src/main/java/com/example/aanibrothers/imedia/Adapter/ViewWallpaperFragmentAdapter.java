/*
 * Pages through wallpapers in a ViewPager, using parallel lists of titles, URLs and original
 * values plus one category name. getItem builds a ViewWallpapersFragment for a position from the
 * entries at that index in all three lists. getCount follows mTitle, and getItemPosition returns
 * POSITION_NONE so every page is recreated on notifyDataSetChanged.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.aanibrothers.imedia.Activity.Photos.ViewPhotoFragment;
import com.example.aanibrothers.imedia.Activity.WallPapers.ViewWallpapersFragment;

import java.util.List;

public class ViewWallpaperFragmentAdapter extends FragmentStatePagerAdapter {
    List<ViewPhotoFragment> fragmentList;
    Activity mActivity;
    List<String> mTitle;
    List<String> mUrl;
    List<String> mOriginal;
    String catName;

    /**
     * mUrl and mOriginal must be at least as long as mTitle; page 3, for example, reads index 3
     * from all three lists.
     */
    public ViewWallpaperFragmentAdapter(FragmentManager fm, Activity activity, String catName, List<String> mTitle, List<String> mUrl, List<String> mOriginal) {
        super(fm);
        this.mActivity = activity;
        this.mTitle = mTitle;
        this.mUrl = mUrl;
        this.mOriginal = mOriginal;
        this.catName = catName;


    }

    /**
     * Returns on the loop's first pass: the page for position on Lollipop or later, otherwise
     * null.
     */
    @Override
    public Fragment getItem(int position) {
        for (int i = 0; i < mTitle.size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return ViewWallpapersFragment.newInstance(mActivity, position, catName, mTitle.get(position), mUrl.get(position), mOriginal.get(position));
            }

        }

        return null;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    /**
     * Marks every page as changed, so the pager destroys and rebuilds its fragments when notified.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
