/*
 * Supplies a two-page pager: position 0 builds a new OnlineFragment and any other position builds
 * a new OfflineFragment, with page titles taken from a fixed array indexed by position.
 */
package com.example.aanibrothers.imedia.StickersLib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.aanibrothers.imedia.StickersLib.fragment.OfflineFragment;
import com.example.aanibrothers.imedia.StickersLib.fragment.OnlineFragment;

public class StickerViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by position, so this array's length must match getCount.
     */
    private String title[] = {"New Sticker", "Offline Sticker"};



    public StickerViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the offline page.
        if (position==0)
        return new OnlineFragment();
        else
            return new OfflineFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // Fixed at two pages; a larger count would index past the title array.
        return 2;
    }

}
