/*
 * Shows either the saved images or the saved videos of MainActivity.savedFolder() as a status list
 * whose button opens the file in another app's viewer. newInstance stores the choice in the
 * fragment arguments under "videos", and onCreateView reads it back and builds the list. open
 * hands the picked file to ACTION_VIEW through a FileProvider content URI.
 */
package com.example.tecchhuntdevelopers.whatsappsaver.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.tecchhuntdevelopers.whatsappsaver.Activity.MainActivity;
import com.example.tecchhuntdevelopers.whatsappsaver.Adapter.StatusAdapter;
import com.example.tecchhuntdevelopers.whatsappsaver.R;

import java.io.File;

/** One page of SavedGallery: the saved images or the saved videos; an item opens in a viewer. */
public class SavedFilesFragment extends Fragment {

    public static SavedFilesFragment newInstance(boolean videos) {
        SavedFilesFragment fragment = new SavedFilesFragment();
        Bundle args = new Bundle();
        // The choice is kept in the arguments rather than in a field, because arguments are
        // restored when the system recreates the fragment.
        args.putBoolean("videos", videos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_list, container, false);
        boolean videos = getArguments().getBoolean("videos");
        // Passing !videos and videos selects exactly one kind of file for this page.
        StatusAdapter.show(view, StatusAdapter.files(MainActivity.savedFolder(), !videos, videos),
                getString(R.string.wa_open), R.string.wa_no_saved, this::open);
        return view;
    }

    private void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the provider declared for this package with the ".fileprovider"
        // suffix. getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file),
                StatusAdapter.isVideo(file) ? "video/*" : "image/*");
        // Without this flag the receiving viewer has no permission to read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
