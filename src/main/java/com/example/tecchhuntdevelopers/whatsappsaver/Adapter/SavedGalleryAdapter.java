/*
 * Supplies SavedGallery's two pages, each a SavedFilesFragment told whether to show videos.
 */
package com.example.tecchhuntdevelopers.whatsappsaver.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.tecchhuntdevelopers.whatsappsaver.Fragment.SavedFilesFragment;

/** SavedGallery's pages: the saved images, then the saved videos. */
public class SavedGalleryAdapter extends FragmentPagerAdapter {

    public SavedGalleryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 passes true (videos) and position 0 passes false (images), matching the
        // titles below.
        return SavedFilesFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        // Any position other than 1 is treated as images, so adding a page also means changing
        // getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Images" : "Videos";
    }
}
