/*
 * Shows the user's saved favorites one media type at a time, switched by four bottom-navigation
 * tabs. Each tab runs a DBFlow query for FavoriteModel rows whose type column equals "video",
 * "gif", "photo" or "wallpaper". A non-empty result replaces the content of fragment_frame with a
 * FavoritesFragment built from that list. An empty result hides the frame and shows the emptyList
 * panel with a message. The up arrow and back both return to HomeActivity with CLEAR_TOP, while
 * the home menu action does so only once the interstitial closes or fails to show.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel_Table;
import com.example.aanibrothers.imedia.Fragments.FavoritesFragment;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class FavoriteActivity extends AppCompatActivity {


    /**
     * Created in onCreate with this activity and used only by the home menu action to show an
     * interstitial before leaving.
     */
    Base_am_interstial_new base_am_interstial_new;
    private FrameLayout fragmentFrame;
    private BottomNavigationView navigation;
    private CoordinatorLayout container;
    private Toolbar toolbar;
    /**
     * Overwritten by every tab selection with that tab's query result, so it always holds the list
     * of the tab shown last; null until the first query runs.
     */
    private List<FavoriteModel> favoriteList;
    private RelativeLayout emptyList;
    /**
     * The bold typeface and FontUtils are set in onCreate before any tab is loaded, because
     * emptyList and onCreateOptionsMenu both apply them.
     */
    private Typeface typeface;
    private FontUtils fontUtils;
    private TextView title;
    private TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        base_am_interstial_new=new Base_am_interstial_new(this);
        initView();

        fontUtils = new FontUtils();
        typeface  = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        toolbar.setTitle("Favorites");
        // setSupportActionBar has to come before getSupportActionBar, which would otherwise return
        // no action bar to enable the up arrow on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupBottomNavigation();


        // Only a fresh start loads the video tab here; after recreation the fragment manager
        // restores the fragment committed earlier, and favoriteList stays null until a tab is
        // chosen.
        if (savedInstanceState == null){
            favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("video"))
                    .queryList();
            // An empty query result goes to emptyList instead, so FavoritesFragment is never
            // created for an empty list.
            if (favoriteList.size() > 0){
                emptyList.setVisibility(View.GONE);
                toolbar.setTitle("Videos");
                loadHomeFragment("Videos", favoriteList);
            }else {
                emptyList("Favoritelist is empty", "You can add some videos to favorite.");
            }
        }
        // Fonts are applied after the title has been set, so the "Videos" title set above is the
        // text that gets the typeface.
        fontUtils.applyFontToToolbar(toolbar, typeface);
        fontUtils.applyFontToMenu(navigation.getMenu(), typeface);
    }

    private void initView() {
        container = findViewById(R.id.container);
        toolbar = findViewById(R.id.toolbar);
        fragmentFrame = findViewById(R.id.fragment_frame);
        navigation = findViewById(R.id.navigation);
        emptyList = findViewById(R.id.emptyList);
        title = findViewById(R.id.title);
        desc = findViewById(R.id.desc);
    }

    private void setupBottomNavigation() {
        // Each case reloads its list from the database on every selection, so favorites changed
        // elsewhere show up when the tab is picked again. Returning true marks the item as
        // selected, and the false at the end leaves the selection unchanged for unknown ids.
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                case R.id.navigation_videos:
                    favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("video"))
                            .queryList();
                    if (favoriteList.size() > 0){
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("Videos");
                        loadHomeFragment("Videos", favoriteList);
                    }else {
                        emptyList("Favoritelist is empty", "You can add some videos to favorite.");
                    }
                    return true;

                case R.id.navigation_gifs:

                    favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("gif"))
                            .queryList();
                    if (favoriteList.size() > 0){
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("GIF");
                        loadHomeFragment("GIF", favoriteList);
                    }else {
                        emptyList("Favoritelist is empty", "You can add some GIF to favorite.");
                    }
                    return true;
                case R.id.navigation_photos:
                    favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("photo"))
                            .queryList();
                    if (favoriteList.size() > 0){
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("Photos");
                        loadHomeFragment("Photos",favoriteList);
                    }else {
                        emptyList("Favoritelist is empty", "You can add some photos to favorite.");
                    }

                    return true;
                case R.id.navigation_wallpapers:
                    favoriteList = new Select().from(FavoriteModel.class).where(FavoriteModel_Table.type.eq("wallpaper"))
                            .queryList();
                    if (favoriteList.size() > 0){
                        emptyList.setVisibility(View.GONE);
                        toolbar.setTitle("Wallpapers");
                        loadHomeFragment("Wallpapers", favoriteList);

                    }else {
                        emptyList("Favoritelist is empty", "You can add some photos to favorite.");
                    }
                    return true;
            }
            return false;
        });
    }

    /**
     * Shares its name with the emptyList layout field. The fragment in the frame is only hidden,
     * not removed, so it reappears once loadHomeFragment makes the frame visible again.
     */
    public void emptyList(String titleName, String descName){
        emptyList.setVisibility(View.VISIBLE);
        fragmentFrame.setVisibility(View.GONE);
        fontUtils.applyFontToView(title, typeface);
        fontUtils.applyFontToView(desc, typeface);
        title.setText(titleName);
        desc.setText(descName);
    }

    /**
     * The frame is made visible first because an earlier emptyList call may have hidden it.
     * replace removes whatever fragment the frame held, so only one tab's list is shown at a time.
     * This uses the platform fragment manager, not the support one.
     */
    private void loadHomeFragment(String key, List<FavoriteModel> list) {

        fragmentFrame.setVisibility(View.VISIBLE);
        FavoritesFragment fragment = FavoritesFragment.newInstance(this, key, list);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_action_menu, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_home) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Navigation waits on the ad callbacks. Closing the ad or failing to show it starts
            // HomeActivity, while an install click starts nothing.
            base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override
                public void onAdInstallClick() {

                }

                @Override
                public void onAdCloseClick() {
                    startActivity(intent);
                }

                @Override
                public void onAdFailedClick() {
                    startActivity(intent);
                }
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so both paths lead to HomeActivity the same
        // way.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back never returns to the previous activity. CLEAR_TOP brings an existing HomeActivity
        // forward and removes the activities above it, and finish removes this one as well.
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
