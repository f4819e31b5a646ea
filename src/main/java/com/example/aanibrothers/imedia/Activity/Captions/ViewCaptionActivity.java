/*
 * Pages through captions one per screen and shares or copies the caption shown. onCreate reads the
 * category name and the tapped caption from the intent. For "All" it takes the static
 * CaptionsFragment.mCaptionList and pages each text with its category; otherwise it queries the
 * database for that category's rows. In both cases it opens on the page whose text equals the
 * tapped caption. A page-change listener keeps currentPos in step for the prev and next buttons,
 * while share and copy act on catCaptionList at pager.getCurrentItem().
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Adapter.ViewPagerAllCaptionAdapter;
import com.example.aanibrothers.imedia.Adapter.ViewPagerCaptionAdapter;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel;
import com.example.aanibrothers.imedia.DBFlow.CaptionDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.HelperUtil.ViewPagerCustomDuration;
import com.example.aanibrothers.imedia.HelperUtil.ZoomOutPageTransformer;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class ViewCaptionActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView whatsappShare, facebookShare, messengerShare, instagramShare, hikeShare, prev, next, copyShare;
    private ViewPagerCaptionAdapter mAdapter;
    private ViewPagerAllCaptionAdapter mAdapterCat;
    private ViewPagerCustomDuration pager;
    private String caption, catName;
    /**
     * Caption texts in pager order; every button reads from this list by pager index.
     */
    private List<String> catCaption = new ArrayList<>();
    private List<String> catCaptionList = new ArrayList<>();
    /**
     * Category of each caption, kept parallel to catCaptionList and filled only in the All branch.
     */
    private List<String> catList = new ArrayList<>();
    private List<CaptionDBModel> captionList;
    private ArrayList<String> captionAllList;
    /**
     * current is the page index of the tapped caption, mPosition is the intent's position extra,
     * and currentPos is the last page the pager reported, which prev and next read.
     */
    private int current, mPosition, currentPos;
    private ClipData clip;
    private ClipboardManager clipboard;
    private Vibrator vibe;
    private FontUtils fontUtils;
    private Typeface typeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_caption);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        catName = getIntent().getStringExtra("catName");
        caption = getIntent().getStringExtra("caption");

        // The catName extra must be present; if it is missing, equals throws here.
        if (catName.equals("All")) {

            toolbar.setTitle(catName + "Captions");
            // Shares the list the caller fragment stored statically. It has no ad rows, so its
            // indices match the pager's pages.
            captionList = CaptionsFragment.mCaptionList;
            // The position extra counts the caller's ad rows too; it only seeds currentPos until
            // the pager reports a page.
            mPosition = getIntent().getIntExtra("position", 0);
            currentPos = mPosition;
            for (int i = 0; i < captionList.size(); i++) {
                catCaptionList.add(captionList.get(i).getStatus());
                catList.add(captionList.get(i).getCat());
                // The loop never breaks, so with duplicate texts the last match wins. With no
                // match, current stays 0 and the pager opens on the first page.
                if (caption.equals(captionList.get(i).getStatus())) {
                    current = i;
                }
            }
            mAdapterCat = new ViewPagerAllCaptionAdapter(getSupportFragmentManager(), ViewCaptionActivity.this, catCaptionList, catList);
            // A custom scroll duration is set only in this branch; the category branch keeps the
            // pager's default.
            pager.setScrollDuration(500);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapterCat);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled reports the first visible page, so during a swipe currentPos
                    // can lag until onPageSelected sets the target page.
                    currentPos = position;
                }

                @Override
                public void onPageSelected(int position) {
                    currentPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {

            // DBFlow query for every stored caption whose cat column equals catName, in whatever
            // order the database returns them. An unknown category gives an empty list and no
            // pages.
            captionList = SQLite.select().from(CaptionDBModel.class).where(CaptionDBModel_Table.cat.eq(catName)).queryList();
            mPosition = getIntent().getIntExtra("position", 0);
            currentPos = mPosition;
            toolbar.setTitle(catName);
            for (int i = 0; i < captionList.size(); i++) {
                catCaptionList.add(captionList.get(i).getStatus());
                if (caption.equals(captionList.get(i).getStatus())) {
                    current = i;
                }
            }
            mAdapter = new ViewPagerCaptionAdapter(getSupportFragmentManager(), ViewCaptionActivity.this, catCaptionList);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    currentPos = position;
                    toolbar.setTitle(catName);
                }

                @Override
                public void onPageSelected(int position) {
                    currentPos = position;
                    toolbar.setTitle(catName);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Jumps without animation to the tapped caption. If that differs from the pager's page,
        // the listener added above sets currentPos to it; otherwise currentPos keeps the value
        // from the position extra.
        setCurrentItem(current, catName);

        fontUtils.applyFontToToolbar(toolbar, typeface);

        whatsappShare.setOnClickListener(this);
        hikeShare.setOnClickListener(this);
        facebookShare.setOnClickListener(this);
        messengerShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        copyShare.setOnClickListener(this);


    }

    /**
     * This also retitles the toolbar with catName alone, which replaces the "Captions" suffix set
     * in the All branch.
     */
    private void setCurrentItem(int current, String catName) {
        pager.setCurrentItem(current, false);
        toolbar.setTitle(catName);
    }

    private void initView() {

        toolbar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.pager);
        whatsappShare = findViewById(R.id.whatsapp_share);
        hikeShare = findViewById(R.id.hike_share);
        facebookShare = findViewById(R.id.facebook_share);
        messengerShare = findViewById(R.id.messenger_share);
        instagramShare = findViewById(R.id.instagram_share);
        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);
        copyShare = findViewById(R.id.copy);
        // The vibrator and clipboard are fetched once here for the copy button.
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

    }

    /**
     * The offset is taken from the pager's own page rather than currentPos: on page 7, -1 gives 6.
     */
    private int getItem(int i) {
        return pager.getCurrentItem() + i;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // With no pages (a category without stored rows) there is nothing to move to, share or
        // copy.
        if (catCaptionList.isEmpty()) {
            return;
        }
        switch (view.getId()) {

            case R.id.copy:

                // The page is read from the pager itself. The clip is labelled "text", and the 25
                // ms vibration confirms the copy.
                clip = ClipData.newPlainText("text", catCaptionList.get(pager.getCurrentItem()));
                clipboard.setPrimaryClip(clip);
                vibe.vibrate(25);
                Utils.MToast(ViewCaptionActivity.this, "Caption Copied. Paste it where you like.");

                break;

            case R.id.whatsapp_share:
                // getLaunchIntentForPackage returns null when the app is absent or has no launcher
                // entry, so the toast shows without trying to start it. The catch covers an app
                // that is installed but has no activity for a text/plain ACTION_SEND.
                if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
                    final Intent whatsappIntent = new Intent();
                    whatsappIntent.setAction(Intent.ACTION_SEND);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, catCaptionList.get(pager.getCurrentItem()));
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    try {
                        startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {

                        Utils.MToast(ViewCaptionActivity.this, "Whatsapp not installed");
                    }
                } else {
                    Utils.MToast(ViewCaptionActivity.this, "Whatsapp not installed");

                }
                break;
            case R.id.hike_share:
                // Same check-then-send pattern as WhatsApp, aimed at a different package; each
                // branch sends only the caption text.
                if (getPackageManager().getLaunchIntentForPackage("com.bsb.hike") != null) {
                    final Intent hikeIntent = new Intent();
                    hikeIntent.setAction(Intent.ACTION_SEND);
                    hikeIntent.putExtra(Intent.EXTRA_TEXT, catCaptionList.get(pager.getCurrentItem()));
                    hikeIntent.setType("text/plain");
                    hikeIntent.setPackage("com.bsb.hike");
                    try {
                        startActivity(hikeIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Utils.MToast(ViewCaptionActivity.this, "Hike not installed");
                    }
                } else {
                    Utils.MToast(ViewCaptionActivity.this, "Hike not installed");
                }
                break;
            case R.id.facebook_share:
                if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {
                    final Intent fbIntent = new Intent();
                    fbIntent.setAction(Intent.ACTION_SEND);
                    fbIntent.putExtra(Intent.EXTRA_TEXT, catCaptionList.get(pager.getCurrentItem()));
                    fbIntent.setType("text/plain");
                    fbIntent.setPackage("com.facebook.katana");

                    try {
                        startActivity(fbIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Utils.MToast(ViewCaptionActivity.this, "Facebook not installed");
                    }
                } else {
                    Utils.MToast(ViewCaptionActivity.this, "Facebook not installed");
                }
                break;
            case R.id.messenger_share:
                if (getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null) {
                    final Intent messengerIntent = new Intent();
                    messengerIntent.setAction(Intent.ACTION_SEND);
                    messengerIntent.putExtra(Intent.EXTRA_TEXT, catCaptionList.get(pager.getCurrentItem()));
                    messengerIntent.setType("text/plain");
                    messengerIntent.setPackage("com.facebook.orca");

                    try {
                        startActivity(messengerIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Utils.MToast(ViewCaptionActivity.this, "Messenger not installed");
                    }
                } else {
                    Utils.MToast(ViewCaptionActivity.this, "Messenger not installed");
                }
                break;
            case R.id.instagram_share:
                // Instagram receives plain text like the others; if nothing in it accepts that
                // send, the catch shows the not-installed toast.
                if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {
                    final Intent instaIntent = new Intent();
                    instaIntent.setAction(Intent.ACTION_SEND);
                    instaIntent.putExtra(Intent.EXTRA_TEXT, catCaptionList.get(pager.getCurrentItem()));
                    instaIntent.setType("text/plain");
                    instaIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(instaIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Utils.MToast(ViewCaptionActivity.this, "Instagram not installed");
                    }
                } else {
                    Utils.MToast(ViewCaptionActivity.this, "Instagram not installed");
                }
                break;
            case R.id.prev:
                // The guard reads currentPos, but the target page comes from
                // pager.getCurrentItem().
                if (currentPos != 0) {
                    pager.setCurrentItem(getItem(-1), true);
                }
                break;
            case R.id.next:
                if (catCaptionList.size() != currentPos) {
                    pager.setCurrentItem(getItem(+1), true);
                }
                break;

        }
    }
}
