/*
 * Runs the app's home screen. onCreate shows the one-time prompts, builds the drawer and feature
 * tiles, and fills the promoted-app grid. Tile taps and most drawer entries go through an
 * interstitial ad, and the target activity starts only when the ad closes or fails. The offline
 * menu action starts a strictly sequential download chain: each Retrofit call hands its list to an
 * offline loader, and that loader's callback on this activity starts the next request, reusing one
 * progress dialog. The index URLs resolved in onCreate and the static result lists are the state
 * the steps share, and a failure at any step dismisses the dialog and ends the chain.
 */
package com.example.aanibrothers.imedia.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ajts.androidmads.fontutils.FontUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.example.aanibrothers.imedia.Activity.Captions.CaptionActivity;
import com.example.aanibrothers.imedia.Activity.Gif.GifMainActivity;
import com.example.aanibrothers.imedia.Activity.Photos.PhotoMainActivity;
import com.example.aanibrothers.imedia.Activity.Tags.TagsMainActivity;
import com.example.aanibrothers.imedia.Activity.TextStatus.TextStatusActivity;
import com.example.aanibrothers.imedia.Activity.WallPapers.WallpapersMainActivity;
import com.example.aanibrothers.imedia.Adapter.AdsAdapter;
import com.example.aanibrothers.imedia.Adapter.ClickListener;
import com.example.aanibrothers.imedia.Adapter.DrawerItemCustomAdapter;
import com.example.aanibrothers.imedia.Adapter.RecyclerTouchListener;
import com.example.aanibrothers.imedia.AllDataLoadOffline.GifDataOffline;
import com.example.aanibrothers.imedia.AllDataLoadOffline.PhotoDataOffline;
import com.example.aanibrothers.imedia.AllDataLoadOffline.QuoteDataOffline;
import com.example.aanibrothers.imedia.AllDataLoadOffline.TagDataOffline;
import com.example.aanibrothers.imedia.AllDataLoadOffline.VideoDataOffline;
import com.example.aanibrothers.imedia.AllDataLoadOffline.WalliDataOffline;
import com.example.aanibrothers.imedia.AmazonS3.Util;
import com.example.aanibrothers.imedia.ExtraUtils.NavigationAdsPromotion;
import com.example.aanibrothers.imedia.HelperUtil.CustomProgressDialog;
import com.example.aanibrothers.imedia.HelperUtil.PrefManager;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.Pojo.DataModel;
import com.example.aanibrothers.imedia.Pojo.GetQuotes;
import com.example.aanibrothers.imedia.Pojo.GifResult;
import com.example.aanibrothers.imedia.Pojo.NameItem;
import com.example.aanibrothers.imedia.Pojo.PhotoResult;
import com.example.aanibrothers.imedia.Pojo.TagsResult;
import com.example.aanibrothers.imedia.Pojo.VideoResult;
import com.example.aanibrothers.imedia.Pojo.WallpaperResult;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.Retrofit.ApiClient;
import com.example.aanibrothers.imedia.Retrofit.ApiInterface;
import com.example.aanibrothers.imedia.StickersLib.activity.CustomActivity;
import com.example.tecchhuntdevelopers.whatsappsaver.Activity.MainActivity;
import com.example.techhuntdevelopers.instasaver.StartActivity;
import com.pritelor.preferencemanager.PreferenceManager;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import java.util.ArrayList;
import java.util.List;

import com.example.aanibrothers.imedia.StickersLib.dialog.ExitDialog;
import com.example.aanibrothers.imedia.StickersLib.dialog.RateDialog;
import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import com.example.aanibrothers.imedia.StickersLib.dialog.DialogClicker;
import sollebex.nikunj.nikads.view.i.InterstialListner;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.ui.NativeAdListActivity;
import sollebex.nikunj.nikads.view.util.PrivacyDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Home screen with the feature tiles, the navigation drawer and the promoted-app grid. It also
 * implements the offline loader callbacks, which chain the content downloads: videos, photos,
 * quotes, tags, wallpapers and finally gifs, all under one shared progress dialog.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        VideoDataOffline.Callbacks, PhotoDataOffline.Callbacks, QuoteDataOffline.Callbacks, TagDataOffline.Callbacks,
        WalliDataOffline.Callbacks, GifDataOffline.Callbacks {

    /**
     * Public and static, so the caption names from the most recent quotes download stay readable
     * from other classes after this activity is gone; getAllQuotes reassigns it on each successful
     * quotes response that contains a "Caption" group.
     */
    public static List<NameItem> allCaptionList;
    /**
     * Filled the same way as allCaptionList, from the group typed "English Quotes"; if a response
     * lacks that group, the value from an earlier response (or null) is kept.
     */
    public static List<NameItem> allEnglishQuotesList;
    /**
     * Every quote group from the last quotes response, each carrying a type string and its list of
     * names; getAllQuotes splits it into the two lists above.
     */
    public static List<GetQuotes> allQuotesList;
    private Typeface typeface;
    private FontUtils fontUtils;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    /**
     * Backing list for the drawer: five fixed entries first, then one entry per promoted app. The
     * ListView position of each row is its index here plus one, because of the header.
     */
    List<DataModel> dataModelList;
    /**
     * Interstitial helper used by every tile and by the Favorites and Downloads entries; onResume
     * replaces it with a new instance each time the screen comes back.
     */
    Base_am_interstial_new base_am_interstial_new;


    private LottieAnimationView animationView;
    private ListView leftDrawer;
    /**
     * Selects the status-saver reveal: true shows the story row with a LinearOutSlowIn curve,
     * false would hide it (INVISIBLE) with FastOutLinearIn. In this class it is only assigned at
     * the end of onCreate, where it becomes true.
     */
    private boolean visible;
    private FrameLayout contentFrame;
    /**
     * Pixel height of the theme's action bar, filled in onCreate only when the theme resolves
     * actionBarSize; otherwise it stays 0.
     */
    private int actionBarHeight;
    private TextView textTitle,textemail;
    private LinearLayout toolHeader;
    private RelativeLayout caption, photo, hashtag, text, statusSaver, sticker,wallpaper,gifSaver,video;
    private Toolbar toolbar;
    private TextView captionText, captionDescText,photoText,hashtagText,stickerText,statusSaverText,
            photoDescText,hashtagDescText,textDescText,stickerDescText,statusSaverDescText,
            textText,textWhatspp,textInsta,wallpaperText,wallpaperDescText,gifText,gifDescText,
            videoText,videoDescText;
    private ImageView captionImage,photoImage,hashtagImage,textImage,stickerImage,statusSaverImage,wallpaperImage,gifImage,
            videoImage;
    private LinearLayout storieLayout;
    private RecyclerView recyclerView;
    private LinearLayout instaStories,whatsappStatus;
    private GridLayoutManager gridLayoutManager;
    private List<String> languages = new ArrayList<>();


    //amazon s3 connection
    private TransferUtility transferUtility;
    private Util util;
    /**
     * Full URLs for the JSON indexes, resolved once in onCreate. The chain callbacks read
     * photoUrl, quoteUrl, tagUrl, walliUrl and gifUrl from here rather than taking them as
     * arguments.
     */
    private String captionUrl, photoUrl, quoteUrl, tagUrl, walliUrl, gifUrl;

    /**
     * Latest download results per content type. They are static, so they survive a new instance of
     * this activity and are overwritten by the next successful response of that type.
     */
    private static List<PhotoResult> allPhotosLis;
    private static List<TagsResult> allTagsList;
    private static List<WallpaperResult> allWallpapersList;
    private static List<GifResult> allGifsList;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Created right after the layout is set so it exists before any tile or drawer click can
        // reach ShowInterstial.
        base_am_interstial_new = new Base_am_interstial_new(HomeActivity.this);
        prefManager = new PrefManager(this);

        // The flag is cleared right after the dialog is shown, not when the user answers it. The
        // policy therefore appears on the first launch only, even if the app is closed while the
        // dialog is still up.
        if (prefManager.isFirstTimePrivacy()) {
            PrivacyDialog.show(this);   // POP UP OF Privacy POLICY
            prefManager.setFirstTimePrivacy(false);
        }


        // The rate prompt shows only when the stored count is exactly 6; a count of 5 or 7 shows
        // nothing. Both buttons reset the count to 0, and setCancelable(false) means the user must
        // press one of them to dismiss it.
        if (PreferenceManager.getInstance().getInt("rateCount") == 6) {
           new RateDialog().createRateDialog(HomeActivity.this)
                    .setColor(R.color.colorPrimary)
                    .setButtonListner(new DialogClicker() {
                        @Override
                        public void yesClicked() {
                            PreferenceManager.getInstance().putInt("rateCount", 0);
                            }

                        @Override
                        public void noClicked() {
                            PreferenceManager.getInstance().putInt("rateCount", 0);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        //amazon s3 connection
        util = new Util();
        // S3 transfer helper from the Amazon SDK, set up with this activity as context.
        transferUtility = util.getTransferUtility(this);

        // These relative index paths are turned into full URLs before any menu tap can start the
        // download chain, because the onListLoaded callbacks read the fields directly.
        photoUrl = util.getUrl(HomeActivity.this, "photos/photo_index_new.json");
        captionUrl = util.getUrl(HomeActivity.this, "quotes/quotes_index.json");
        quoteUrl = util.getUrl(HomeActivity.this, "quotes/quotes_index.json");
        tagUrl = util.getUrl(HomeActivity.this, "quotes/tags_index.json");
        walliUrl = util.getUrl(HomeActivity.this, "wallpapers/index_wallpaper.json");
        gifUrl = util.getUrl(HomeActivity.this, "gif/gif_status.json");


        // Both preference keys are overwritten each time this screen is created, so a value stored
        // by an earlier session does not carry into a new home instance.
        PreferenceManager.getInstance().putString("language", "");
        PreferenceManager.getInstance().putString("resolution", "");
        // fontUtils and typeface must be ready before initView runs, because initView applies this
        // font to every tile label it looks up.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");

        // Must run before the toolbar, drawer and loadAds code below, since that code dereferences
        // the views and the grid manager that initView assigns.
        initView();

        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match whether the drawer is currently open or closed.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Plays a looping animation from the assets folder; tapping it opens the same native ad
        // list as the Rewards drawer entry.
        animationView.setAnimation("wallat.json");
        animationView.playAnimation();
        animationView.loop(true);
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rewards = new Intent(HomeActivity.this, NativeAdListActivity.class);
                startActivity(rewards);
            }
        });

        dataModelList = new ArrayList<>();

        // The order of these five adds fixes their ListView positions 1 to 5, which the click
        // handler below tests by number. Inserting or reordering an entry means updating those
        // position checks as well.
        dataModelList.add(new DataModel(R.mipmap.ic_nav_favorites, "Favorites", 1, "", ""));
        dataModelList.add(new DataModel(R.mipmap.ic_nav_downloads, "Downloads", 1, "", ""));
        dataModelList.add(new DataModel(R.mipmap.ic_nav_privacy_policy, "Privacy Policy", 1, "", ""));
        dataModelList.add(new DataModel(R.mipmap.ic_nav_rate_us, "Rate Us", 1, "", ""));
        dataModelList.add(new DataModel(R.drawable.gift_box, "Rewards", 1, "", ""));


        // Appends one drawer row of type 2 for each promoted app, with underscores in the stored
        // package name turned into dots. For example, "org_sample_app" is stored as
        // "org.sample.app". The icon resource id is 0 because these rows carry an icon string
        // instead.
        for (int i = 0; i < NavigationAdsPromotion.getAppData().size(); i++) {

            String packagenam = NavigationAdsPromotion.getAppData().get(i).getPackagename();
                packagenam = packagenam.replace("_", ".");
            dataModelList.add(new DataModel(0, NavigationAdsPromotion.getAppData().get(i).getName(),
                    2, packagenam, NavigationAdsPromotion.getAppData().get(i).getIcon()));
        }

        View headerview = getLayoutInflater().inflate(R.layout.nav_header_home, null);
        textTitle = headerview.findViewById(R.id.nav_title);
        textemail = headerview.findViewById(R.id.nav_email);
        // The header takes ListView position 0, so every item position is one more than its index
        // in dataModelList. It is not selectable, so a tap on it reaches no item.
        leftDrawer.addHeaderView(headerview, null, false);

        // The header is added before setAdapter; on platform versions before KitKat, a ListView
        // rejects a header view added after its adapter.
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(HomeActivity.this, R.layout.drawer_item, dataModelList);
        leftDrawer.setAdapter(adapter);
        drawerLayout.setDrawerListener(toggle);


        // Maps the tapped ListView position to a destination. Positions 1 to 5 are the fixed rows,
        // and any higher position is a promoted app. Position 0 is the header, which is not
        // selectable, so it never arrives here.
        leftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Favorites and Downloads start only from the ad callbacks. An ad install click
                // starts nothing, so the user stays on this screen.
                if (position == 1) {
                    final Intent i = new Intent(HomeActivity.this, FavoriteActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailedClick() {
                            startActivity(i);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });


                } else if (position == 2) {
                    final Intent i = new Intent(HomeActivity.this, DownloadActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            startActivity(i);
                        }

                        @Override
                        public void onAdFailedClick() {
                            startActivity(i);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });

                } else if (position == 3) {
                    // Position 3 reopens the privacy dialog on demand, independent of the
                    // first-launch flag.
                    PrivacyDialog.show(HomeActivity.this);
                }
                else if (position == 4){
                    // Same rate dialog as at startup but with a different colour; either answer
                    // resets the stored count to 0.
                    new RateDialog().createRateDialog(HomeActivity.this)
                            .setColor(R.color.interstial_4)
                            .setButtonListner(new DialogClicker() {
                                @Override
                                public void yesClicked() {
                                    PreferenceManager.getInstance().putInt("rateCount", 0);
                                }
                                @Override
                                public void noClicked() {
                                    PreferenceManager.getInstance().putInt("rateCount", 0);
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
                else if (position == 5){
                    // Rewards opens the native ad list directly, without an interstitial first.
                    Intent rewards = new Intent(HomeActivity.this, NativeAdListActivity.class);
                    startActivity(rewards);
                }
                else {
                    // Subtracting one undoes the header offset, so position 6 reads dataModelList
                    // index 5, the first promoted app. Names were already dotted when stored, so
                    // this replace leaves them unchanged.
                    String packagenam = dataModelList.get(position - 1).getPackageName();
                    packagenam = packagenam.replace("_", ".");
                    try {
                        // Tries the store app's market scheme first. If no installed app handles
                        // it, startActivity throws ActivityNotFoundException and the catch opens
                        // the Play Store web page for the same package instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagenam));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagenam));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                // Runs after every branch, so the drawer closes even while an interstitial is
                // being shown or the store is opening.
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });

        // Placed after initView, because loadAds uses the recycler view and grid manager that
        // initView creates.
        loadAds();

        // Converts the theme's action bar size to pixels for this display's density; for example,
        // 56dp at a density of 3.0 gives 168 pixels.
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        fontUtils.applyFontToToolbar(toolbar, typeface);
        fontUtils.applyFontToView(textTitle, typeface);
        fontUtils.applyFontToView(textemail, typeface);

        // visible starts as false, so this flip makes it true before the first tap on the
        // status-saver tile.
        visible = !visible;
    }


    /**
     * Fills the promoted-app grid from a randomized app list, but only when that list has at least
     * five entries. With four or fewer, the recycler view gets no layout manager or adapter and
     * shows nothing.
     */
    private void loadAds() {

        final List<AdsResponce> appRandomList = NavigationAdsPromotion.getAppDataRandom();
        if (appRandomList.size() > 4) {
            AdsAdapter adapter = new AdsAdapter(HomeActivity.this, appRandomList);
            // Uses the two-column vertical grid manager built in initView.
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            // The tap position indexes appRandomList, the same list given to the adapter, so each
            // grid cell opens the app it shows. The store launch then falls back from the market
            // scheme to the web page in the same way as the drawer.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(HomeActivity.this, recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, int position) {

                    String packagename = appRandomList.get(position).getPackagename();
                    packagename = packagename.replace("_", ".");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }


    /**
     * Looks up every home-screen view, applies the bold font to the tile labels, and registers
     * this activity as the click listener for each tile. It must be called after setContentView
     * and after typeface and fontUtils are set.
     */
    private void initView() {

        drawerLayout = this.findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolHeader = findViewById(R.id.tool_header);
        caption = findViewById(R.id.caption);
        captionText = findViewById(R.id.caption_text);
        captionImage = findViewById(R.id.caption_image);
        captionDescText = findViewById(R.id.caption_desc_text);
        photo = findViewById(R.id.photo);
        photoText = findViewById(R.id.photo_text);
        hashtag = findViewById(R.id.hashtag);
        hashtagText = findViewById(R.id.hashtag_text);
        text = findViewById(R.id.text);
        sticker = findViewById(R.id.sticker);
        stickerText = findViewById(R.id.sticker_text);
        statusSaver = findViewById(R.id.status_saver);
        statusSaverText = findViewById(R.id.status_saver_text);
        statusSaverImage = findViewById(R.id.status_saver_image);
        statusSaverDescText = findViewById(R.id.status_saver_desc_text);
        photoImage = findViewById(R.id.photo_image);
        photoDescText = findViewById(R.id.photo_desc_text);
        hashtagImage = findViewById(R.id.hashtag_image);
        hashtagDescText = findViewById(R.id.hashtag_desc_text);
        textImage = findViewById(R.id.text_image);
        textText = findViewById(R.id.text_text);
        textDescText = findViewById(R.id.text_desc_text);
        stickerImage = findViewById(R.id.sticker_image);
        stickerDescText = findViewById(R.id.sticker_desc_text);

        storieLayout = findViewById(R.id.storie_layout);
        whatsappStatus = findViewById(R.id.whatsapp_status);
        instaStories = findViewById(R.id.insta_stories);

        textWhatspp = findViewById(R.id.textWhatspp);
        textInsta = findViewById(R.id.textInsta);

        wallpaperImage = findViewById(R.id.wallpaper_image);
        wallpaper = findViewById(R.id.wallpaper);
        wallpaperText = findViewById(R.id.wallpaper_text);
        wallpaperDescText = findViewById(R.id.wallpaper_desc_text);

        gifImage = findViewById(R.id.gif_image);
        gifSaver = findViewById(R.id.gif_saver);
        gifText = findViewById(R.id.gif_text);
        gifDescText = findViewById(R.id.gif_desc_text);

        video = findViewById(R.id.video);
        videoText = findViewById(R.id.video_text);
        videoImage = findViewById(R.id.video_image);
        videoDescText = findViewById(R.id.video_desc_text);


        fontUtils.applyFontToView(captionText, typeface);
        fontUtils.applyFontToView(captionDescText, typeface);
        fontUtils.applyFontToView(photoText, typeface);
        fontUtils.applyFontToView(hashtagText, typeface);
        fontUtils.applyFontToView(stickerText, typeface);
        fontUtils.applyFontToView(statusSaverText, typeface);
        fontUtils.applyFontToView(photoDescText, typeface);
        fontUtils.applyFontToView(hashtagDescText, typeface);
        fontUtils.applyFontToView(textText, typeface);
        fontUtils.applyFontToView(textDescText, typeface);
        fontUtils.applyFontToView(stickerDescText, typeface);
        fontUtils.applyFontToView(statusSaverDescText, typeface);
        fontUtils.applyFontToView(textWhatspp, typeface);
        fontUtils.applyFontToView(textInsta, typeface);
        fontUtils.applyFontToView(wallpaperText, typeface);
        fontUtils.applyFontToView(wallpaperDescText, typeface);
        fontUtils.applyFontToView(gifText, typeface);
        fontUtils.applyFontToView(gifDescText, typeface);
        fontUtils.applyFontToView(videoText, typeface);
        fontUtils.applyFontToView(videoDescText, typeface);


        // All tiles share this activity as listener; onClick tells them apart by view id, so a new
        // tile needs both a registration here and a matching case there.
        photo.setOnClickListener(this);
        caption.setOnClickListener(this);
        hashtag.setOnClickListener(this);
        text.setOnClickListener(this);
        statusSaver.setOnClickListener(this);
        sticker.setOnClickListener(this);
        whatsappStatus.setOnClickListener(this);
        instaStories.setOnClickListener(this);
        wallpaper.setOnClickListener(this);
        gifSaver.setOnClickListener(this);
        video.setOnClickListener(this);


        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, vertical scrolling, not reversed; loadAds attaches this manager only when
        // it has enough apps.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        // Looked up last, yet before onCreate uses animationView, contentFrame or leftDrawer, so
        // the order inside this method does not matter.
        animationView= findViewById(R.id.animationView);
        contentFrame = findViewById(R.id.content_frame);
        leftDrawer =  findViewById(R.id.left_drawer);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.photo:
                // Collapses the status-saver row (GONE) so it does not remain expanded behind the
                // screen being opened.
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                final Intent photos = new Intent(HomeActivity.this, PhotoMainActivity.class);
                photos.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Navigation happens only in the ad callbacks, after the ad closes or fails to
                // load; an install click leaves the user here. FLAG_ACTIVITY_CLEAR_TOP clears
                // activities above an existing instance of the target in the task.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(photos);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(photos);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });
                break;

            case R.id.video:
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                final Intent videos = new Intent(HomeActivity.this, VideoCategoryActivity.class);
                videos.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(videos);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(videos);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });
                break;

            case R.id.caption:
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                final Intent caption = new Intent(HomeActivity.this, CaptionActivity.class);
                caption.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(caption);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(caption);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });

                break;

            case R.id.hashtag:
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                // Tags take the same ad-then-open path, but through a helper method rather than an
                // inline listener.
                CallbackAdmobInterstialTags(view);
                break;


            case R.id.text:
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                final Intent text = new Intent(HomeActivity.this, TextStatusActivity.class);
                text.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(text);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(text);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });

                break;

            case R.id.sticker:
                storieLayout.setVisibility(View.GONE);
                whatsappStatus.setVisibility(View.GONE);
                instaStories.setVisibility(View.GONE);
                final Intent stickers = new Intent(HomeActivity.this, CustomActivity.class);
                stickers.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(stickers);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(stickers);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });


                break;

            case R.id.status_saver:

                // Builds a combined scale (from 70% size) and fade transition. The interpolator is
                // picked by visible: LinearOutSlowIn when revealing, FastOutLinearIn when hiding.
                TransitionSet set = new TransitionSet()
                        .addTransition(new Scale(0.7f))
                        .addTransition(new Fade())
                        .setInterpolator(visible ? new LinearOutSlowInInterpolator() :
                                new FastOutLinearInInterpolator());


                // beginDelayedTransition must come before the visibility changes, so that the
                // changes below are captured and animated under statusSaver.
                TransitionManager.beginDelayedTransition(statusSaver, set);

                // With visible true these become VISIBLE. If visible were false they would become
                // INVISIBLE, which keeps their space in the layout instead of removing it as GONE
                // does.
                storieLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                whatsappStatus.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                instaStories.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                break;

            // The story entries are only tappable once revealed; each one shows an interstitial
            // before opening its saver screen.
            case R.id.whatsapp_status:
                CallbackAdmobInterstialWhatsapp(view);
                break;

            case R.id.insta_stories:
                CallbackAdmobInterstialInstagram(view);
                break;

            case R.id.wallpaper:
                // Wallpaper and GIF taps leave the story row as it is and build the intent from
                // the application context; onResume hides the row when the user returns.
                final Intent wallpaper = new Intent(getApplicationContext(), WallpapersMainActivity.class);
                wallpaper.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(wallpaper);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(wallpaper);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });

                break;

            case R.id.gif_saver:
                final Intent gif = new Intent(getApplicationContext(), GifMainActivity.class);
                gif.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        startActivity(gif);
                    }

                    @Override
                    public void onAdFailedClick() {
                        startActivity(gif);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }
                });

                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the home menu and applies the bold font to its items; returning true makes the
        // menu show.
        getMenuInflater().inflate(R.menu.home, menu);
        fontUtils.applyFontToMenu(menu, typeface);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each tap starts the whole chain from the video step with a new progress dialog, which is
        // then passed through every later step.
        if (id == R.id.action_offline) {
            getAllVideos(util.getUrl(HomeActivity.this, "videos/videos_new.json"), new CustomProgressDialog(HomeActivity.this, "Loading ..."));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows an interstitial, then opens the WhatsApp status saver screen when the ad closes or
     * fails. The view argument is not read.
     */
    public void CallbackAdmobInterstialWhatsapp(View view) {
        // runOnUiThread runs the action immediately when called on the main thread, as it is from
        // onClick; from another thread it posts the action to the main thread.
        this.runOnUiThread(new Runnable() {
            @Override
                                   public void run() {
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            Intent OpenWhatsappActivity = new Intent(getApplicationContext(), MainActivity.class);
                            OpenWhatsappActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(OpenWhatsappActivity);
                        }

                        @Override
                        public void onAdFailedClick() {
                            Intent OpenWhatsappActivity = new Intent(getApplicationContext(), MainActivity.class);
                            OpenWhatsappActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(OpenWhatsappActivity);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });
                }
        });
    }


    /**
     * Same ad-then-open flow as the WhatsApp helper, with the tags screen as target.
     */
    public void CallbackAdmobInterstialTags(View view) {
        this.runOnUiThread(new Runnable() {
            @Override
                                   public void run() {
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            Intent openTagsActivity = new Intent(HomeActivity.this, TagsMainActivity.class);
                            openTagsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(openTagsActivity);
                        }
                        @Override
                        public void onAdFailedClick() {
                            Intent openTagsActivity = new Intent(HomeActivity.this, TagsMainActivity.class);
                            openTagsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(openTagsActivity);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });
                }
        });
    }


    /**
     * Same ad-then-open flow, targeting the Instagram saver start screen with its "EXIT" extra set
     * to false.
     */
    public void CallbackAdmobInterstialInstagram(View view) {
        this.runOnUiThread(new Runnable() {
            @Override
                                   public void run() {
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {
                            Intent openInstagramActivity = new Intent(getApplicationContext(), StartActivity.class);
                            openInstagramActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes false under "EXIT"; StartActivity reads this extra.
                            openInstagramActivity.putExtra("EXIT", false);
                            startActivity(openInstagramActivity);
                        }

                        @Override
                        public void onAdFailedClick() {
                            Intent openInstagramActivity = new Intent(getApplicationContext(), StartActivity.class);
                            openInstagramActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            openInstagramActivity.putExtra("EXIT", false);
                            startActivity(openInstagramActivity);
                        }

                        @Override
                        public void onAdInstallClick() {

                        }
                    });
                }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapses the status-saver row each time the screen returns, so a row left open before
        // navigating away is hidden again.
        storieLayout.setVisibility(View.GONE);
        whatsappStatus.setVisibility(View.GONE);
        instaStories.setVisibility(View.GONE);
        // A new helper instance replaces the previous one on every resume, so later taps use this
        // one.
        base_am_interstial_new = new Base_am_interstial_new(HomeActivity.this);

    }

    /**
     * Asks before leaving. Yes finishes every activity in this task's affinity and then ends the
     * process; No does nothing. The dialog cannot be dismissed by back or outside taps.
     */
    public void customize_exit() {
        new ExitDialog().createExitDialog(this)
                .setColor(R.color.colorPrimary)
                .setButtonListner(new DialogClicker() {
                    @Override
                    public void yesClicked() {
                        // finishAffinity closes the activity stack first, then System.exit(0)
                        // terminates the whole process.
                        finishAffinity();
                        System.exit(0);
                    }

                    @Override
                    public void noClicked() {

                    }
                })

                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only when the drawer is already closed does it bring
        // up the exit prompt.
        DrawerLayout drawer = findViewById(R.id.drawer_layout) ;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            customize_exit();
        }
    }

    /**
     * Builds an exit prompt from the exit_dialog layout. Yupp dismisses it, closes the task's
     * activities and ends the process; Not now only dismisses it. The dialog can also be cancelled
     * by back.
     */
    public void exitDialog(Context context){
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setCancelable(true);
        View view=getLayoutInflater().inflate(R.layout.exit_dialog,null);
        TextView textExit=view.findViewById(R.id.textExit);
        Button yupp=view.findViewById(R.id.yupp);
        Button notnow=view.findViewById(R.id.notnow);
        builder.setView(view);
        AlertDialog alertDialog=builder.create();
        yupp.setOnClickListener(v -> {
            alertDialog.dismiss();
            finishAffinity();
            System.exit(0);
        });
        notnow.setOnClickListener(v -> alertDialog.dismiss());
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame around it.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }



    /**
     * Videos step, the start of the chain; the loader calls onListLoadedVideo.
     */
    public void getAllVideos(String videoUrl, final CustomProgressDialog pd) {

        // The dialog is shown only if it is not already up, so starting the chain with an open
        // dialog does not stack a second one.
        if (!pd.isShowing())
            pd.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Retrofit queues the request on its own thread, and the callbacks below run on the main
        // thread, which lets them touch the dialog directly.
        Call call = apiService.getVideos(videoUrl);
        call.enqueue(new retrofit2.Callback<List<VideoResult>>() {
            @Override
            public void onResponse(Call<List<VideoResult>> call, Response<List<VideoResult>> response) {
                // Retrofit gives a null body for error statuses; this routes them to onFailure, so
                // a 404 logs "HTTP 404" and dismisses the dialog.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                // Hands the video list to its offline loader with this activity as both context
                // and callbacks; the loader's completion calls onListLoadedVideo, which starts the
                // photo step.
                new VideoDataOffline(HomeActivity.this,HomeActivity.this,pd,response.body()).execute();
            }

            @Override
            public void onFailure(Call<List<VideoResult>> call, Throwable t) {
                // A network or parse failure ends the chain here: the dialog is dismissed and no
                // later step runs.
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * Photos step, reached from onListLoadedVideo. The dialog is shown only if it is not already
     * up, so the same dialog spans the whole chain.
     */
    public void getAllPhotos(String photoUrl, final CustomProgressDialog pd) {

        if (!pd.isShowing())
            pd.show();
        Log.e("getPhotos:", "====================== photo start ======================");


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call call = apiService.getPhotos(photoUrl);
        call.enqueue(new retrofit2.Callback<List<PhotoResult>>() {
            @Override
            public void onResponse(Call<List<PhotoResult>> call, Response<List<PhotoResult>> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // Stored in the static field before the loader starts, so the latest photo list
                // stays reachable even if the loader fails.
                allPhotosLis = response.body();

                Log.e("getVideos:", "====================== photo data entry start ======================");
                new PhotoDataOffline(HomeActivity.this,HomeActivity.this,pd,allPhotosLis).execute();
            }

            // A failed request (or an error status) dismisses the shared dialog and ends the chain.
            // No later content type is fetched.
            @Override
            public void onFailure(Call<List<PhotoResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * Tags step, reached from onListLoadedQuote. It follows the same show, fetch and null-body
     * pattern, then passes the list to the tag loader, whose callback starts the wallpaper step.
     */
    public void getTags(String tagUrl, final CustomProgressDialog pd) {

        if (!pd.isShowing())
            pd.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Log.e("getTags:", "====================== tags start ======================");

        Call call = apiService.getTags(tagUrl);
        call.enqueue(new retrofit2.Callback<List<TagsResult>>() {
            @Override
            public void onResponse(Call<List<TagsResult>> call, Response<List<TagsResult>> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                // The static tag list is replaced by this response before the loader runs.
                allTagsList = response.body();
                Log.e("getTags:", "====================== tags data start ======================");
                new TagDataOffline(HomeActivity.this,HomeActivity.this,pd,allTagsList).execute();

            }

            @Override
            public void onFailure(Call<List<TagsResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * Quotes step, reached from onListLoadedPhoto. It fetches every quote group, splits out the
     * caption and English-quote lists, and passes both to the quote loader, whose callback starts
     * the tags step.
     */
    public void getAllQuotes(String quoteUrl, final CustomProgressDialog pd) {

        if (!pd.isShowing())
            pd.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Log.e("getAllQuotes:", "====================== quotes start ======================");

        Call call = apiService.getQuotes(quoteUrl);
        call.enqueue(new retrofit2.Callback<List<GetQuotes>>() {
            @Override
            public void onResponse(Call<List<GetQuotes>> call, Response<List<GetQuotes>> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                allQuotesList = response.body();
                Log.e("getAllQuotes:", "====================== quotes data entry start ======================");

                // Sorts groups by their type string. A group whose type matches neither name is
                // skipped, and if a type appears twice, the later group wins. For example, groups
                // typed Caption, Hindi and English Quotes fill the two lists and ignore Hindi.
                for (int i = 0; i< allQuotesList.size();i++){

                    if (allQuotesList.get(i).getType().equals("Caption")){
                        allCaptionList = allQuotesList.get(i).getName();
                    }else if (allQuotesList.get(i).getType().equals("English Quotes")){
                        allEnglishQuotesList = allQuotesList.get(i).getName();
                    }
                }
                // Both lists are passed as they stand; if a response has no matching group, the
                // list from an earlier run, or null, goes to the loader.
                new QuoteDataOffline(HomeActivity.this,HomeActivity.this,pd,allCaptionList,allEnglishQuotesList).execute();
            }

            @Override
            public void onFailure(Call<List<GetQuotes>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * Wallpapers step, reached from onListLoadedTag. It uses the same pattern, and the wallpaper
     * loader's callback starts the final GIF step.
     */
    public void getAllWallpapers(String walliUrl, final CustomProgressDialog pd) {

        if (!pd.isShowing())
            pd.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Log.e("getAllWallpapers:", "====================== wallpaper start ======================");

        Call call = apiService.getWallpapers(walliUrl);
        call.enqueue(new retrofit2.Callback<List<WallpaperResult>>() {
            @Override
            public void onResponse(Call<List<WallpaperResult>> call, Response<List<WallpaperResult>> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                allWallpapersList = response.body();
                Log.e("getVideos:", "====================== wallpaper data start ======================");
                new WalliDataOffline(HomeActivity.this,HomeActivity.this,pd,allWallpapersList).execute();
            }

            @Override
            public void onFailure(Call<List<WallpaperResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }

    /**
     * GIF step, the last in the chain, reached from onListLoadedWalli. Its loader's callback,
     * onListLoadedGif, closes the dialog instead of starting another request.
     */
    public void getAllGifs(String gifUrl, final CustomProgressDialog pd) {

        if (!pd.isShowing())
            pd.show();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Log.e("getAllGifs:", "====================== gif start ======================");

        Call call = apiService.getGif(gifUrl);
        call.enqueue(new retrofit2.Callback<List<GifResult>>() {
            @Override
            public void onResponse(Call<List<GifResult>> call, Response<List<GifResult>> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }

                allGifsList = response.body();
                Log.e("getAllGifs:", "====================== gif data start ======================");
                new GifDataOffline(HomeActivity.this,HomeActivity.this,pd,allGifsList).execute();
            }

            @Override
            public void onFailure(Call<List<GifResult>> call, Throwable t) {
                Log.e("TAG", "onFailure:" + t.getMessage());
                if (pd.isShowing())
                    pd.dismiss();
            }
        });
    }


    /**
     * Each onListLoaded callback first records its content type as loaded by clearing that
     * first-time flag, then starts the next step with the same dialog. Together they fix the
     * order: videos, photos, quotes, tags, wallpapers, GIFs.
     */
    @Override
    public void onListLoadedVideo(CustomProgressDialog pd) {
        prefManager.setFirstTimeVideo(false);
        getAllPhotos(photoUrl,pd);
    }

    @Override
    public void onListLoadedPhoto(CustomProgressDialog pd) {
        prefManager.setFirstTimePhoto(false);
        getAllQuotes(quoteUrl,pd);

    }

    @Override
    public void onListLoadedQuote(CustomProgressDialog pd) {
        prefManager.setFirstTimeQuotes(false);
        getTags(tagUrl,pd);
    }

    @Override
    public void onListLoadedTag(CustomProgressDialog pd) {
        prefManager.setFirstTimeTags(false);
        getAllWallpapers(walliUrl,pd);
    }

    @Override
    public void onListLoadedWalli(CustomProgressDialog pd) {
        prefManager.setFirstTimeWallpapers(false);
        getAllGifs(gifUrl,pd);
    }

    @Override
    public void onListLoadedGif(CustomProgressDialog pd) {

        // The flag is cleared only on this final success. A failure in the GIF request dismisses
        // the dialog in onFailure and shows no toast.
        prefManager.setFirstTimeGifs(false);
        Log.e("TAG", "onListLoadedGif: ===========================================FINISH====================================");
        // The null check guards this dismissal only; the earlier steps call pd.isShowing without
        // one.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
        // Shown only after all six steps succeed, since any earlier failure stops the chain before
        // this callback is reached.
        Utils.MToast(HomeActivity.this,"Offline data loaded successfully");
    }
}
