package com.example.aanibrothers.imedia.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Fragments.DownloadsFragment;
import com.example.aanibrothers.imedia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the files downloaded under iMedia/ on the external storage, one media type at a time, newest
 * first. The bottom navigation switches types, and an empty-state panel is shown when a type has no
 * files. The home drawer and the download-complete notifications (extra "Notification") open it.
 */
public class DownloadActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout emptyList;
    private TextView title;
    private TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        toolbar = findViewById(R.id.toolbar);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
        BottomNavigationView navigation = findViewById(R.id.navigation);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigation.setOnNavigationItemSelectedListener(item -> showDownloads(item.getItemId()));
        // On recreation the fragment manager restores the list shown before.
        if (savedInstanceState == null) {
            showDownloads(R.id.navigation_videos);
        }

        FontUtils fontUtils = new FontUtils();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        fontUtils.applyFontToToolbar(toolbar, typeface);
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
    }

    /**
     * The folders are those the download code writes to: the players and viewers use the singular
     * names, DownloadService and the video retries the plural ones.
     */
    private boolean showDownloads(int itemId) {
        switch (itemId) {
            case R.id.navigation_videos:
                return showDownloads("Videos", "video", "videos");
            case R.id.navigation_gifs:
                return showDownloads("GIF", "gif");
            case R.id.navigation_photos:
                return showDownloads("Photos", "photo", "photos");
            case R.id.navigation_wallpapers:
                return showDownloads("Wallpapers", "wallpaper", "wallpapers");
        }
        return false;
    }

    private boolean showDownloads(String key, String... folders) {
        ArrayList<File> files = new ArrayList<>();
        for (String folder : folders) {
            File[] list = new File(Environment.getExternalStorageDirectory(), "iMedia/" + folder).listFiles(File::isFile);
            if (list != null) {
                Collections.addAll(files, list);
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        getSupportActionBar().setTitle(key);
        emptyList.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        title.setText("Downloads are empty");
        desc.setText("Your downloaded " + key + " show here.");
        // An empty list still replaces the fragment, so no other type's files stay behind.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, DownloadsFragment.newInstance(key, files)).commit();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
