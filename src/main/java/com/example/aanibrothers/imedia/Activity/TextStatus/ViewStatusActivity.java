/*
 * Shows a swipeable pager of text statuses, starting on the one whose text matches the "caption"
 * extra, with buttons to page through them, copy the current text, or send it to one of several
 * messaging apps. onCreate picks the source list by the "catName" extra: the literal "All" reuses
 * the static list held by TextStatusFragment, and any other value runs a DBFlow query for rows
 * whose cat column equals that name. Either branch fills catStatusList, which is the single source
 * of text for the pager adapter, the share intents and the clipboard. A page listener keeps
 * currentPos in step with the pager, and onClick reads it to decide whether prev and next may
 * move.
 */
package com.example.aanibrothers.imedia.Activity.TextStatus;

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
import com.example.aanibrothers.imedia.Adapter.ViewPagerAllStatusAdapter;
import com.example.aanibrothers.imedia.Adapter.ViewPagerStatusAdapter;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel;
import com.example.aanibrothers.imedia.DBFlow.QuotesDBModel_Table;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.HelperUtil.ViewPagerCustomDuration;
import com.example.aanibrothers.imedia.HelperUtil.ZoomOutPageTransformer;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class ViewStatusActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private String catName;
    /**
     * Views bound in initView; onCreate must call initView before setting listeners or adapters on
     * them, or these are still null.
     */
    private ImageView whatsappShare, hikeShare, facebookShare, messengerShare, instagramShare, prev, next, copy;
    private Typeface typeface;
    private String caption;
    private ViewPagerStatusAdapter mAdapter;
    private ViewPagerAllStatusAdapter mAdapterCat;
    private ViewPagerCustomDuration pager;
    /**
     * mPosition holds the "position" extra and seeds currentPos, but the pager actually opens on
     * current, the index found by matching the caption text; currentPos is afterwards overwritten
     * by the page listener.
     */
    private int mPosition, current, currentPos;
    private FontUtils fontUtils;
    /**
     * In the "All" branch this points at TextStatusFragment's static list itself, so it reflects
     * whatever that list holds when this activity is created.
     */
    private List<QuotesDBModel> statusList;
    private List<QuotesDBModel> quotesList;
    private List<CaptionPojo> mStatusList;
    private ArrayList<String> captionAllList;
    /**
     * Texts in pager order; catList runs parallel to it and is filled only in the "All" branch,
     * where the adapter also shows each status's category.
     */
    private List<String> catStatusList = new ArrayList<>();
    private List<String> catList = new ArrayList<>();
    private ClipboardManager clipboard;
    private ClipData clip;
    private Vibrator vibe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_status);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        catName = getIntent().getStringExtra("catName");
        caption = getIntent().getStringExtra("caption");
        // Both extras are dereferenced here and below, so callers must always pass "catName", and
        // "caption" whenever the chosen list is non-empty.
        if (catName.equals("All")) {
            getSupportActionBar().setTitle(catName + " Status");
            statusList = TextStatusFragment.mStatusList;
            mPosition = getIntent().getIntExtra("position", 0);
            currentPos = mPosition;
            for (int i = 0; i < statusList.size(); i++) {
                catStatusList.add(statusList.get(i).getStatus());
                catList.add(statusList.get(i).getCat());
                // The loop does not break, so if the caption text occurs more than once the last
                // match wins; with no match current keeps its default 0 and the pager opens on the
                // first status.
                if (caption.equals(statusList.get(i).getStatus())) {
                    current = i;
                }
            }
            mAdapterCat = new ViewPagerAllStatusAdapter(getSupportFragmentManager(), ViewStatusActivity.this, catStatusList, catList);
            // A 500 ms scroll duration is set only in this branch; the category branch keeps the
            // pager's default speed.
            pager.setScrollDuration(500);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapterCat);
            // ViewPager reports in onPageScrolled the leftmost visible page, so during a swipe
            // from page 3 to 4 currentPos stays 3 until the scroll passes over or onPageSelected
            // reports 4.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    getSupportActionBar().setTitle(catName + " Status");
                    currentPos = position;
                }

                @Override
                public void onPageSelected(int position) {
                    getSupportActionBar().setTitle(catName + " Status");
                    currentPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // Rows come back in whatever order the query returns them, and that order is the
            // paging order; an unknown category yields an empty list, which onClick guards
            // against.
            quotesList = SQLite.select().from(QuotesDBModel.class)
                    .where(QuotesDBModel_Table.cat.eq(catName))
                    .queryList();
            mPosition = getIntent().getIntExtra("position", 0);
            currentPos = mPosition;
            toolbar.setTitle(catName);
            for (int i = 0; i < quotesList.size(); i++) {
                catStatusList.add(quotesList.get(i).getStatus());
                if (caption.equals(quotesList.get(i).getStatus())) {
                    current = i;
                }
            }
            mAdapter = new ViewPagerStatusAdapter(getSupportFragmentManager(), ViewStatusActivity.this, catStatusList);
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pager.setAdapter(mAdapter);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    currentPos = position;
                    getSupportActionBar().setTitle(catName + " Status");
                }

                @Override
                public void onPageSelected(int position) {
                    currentPos = position;
                    getSupportActionBar().setTitle(catName + " Status");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        // Jumps to the matched index without animation, so the user lands directly on the tapped
        // status instead of watching the pager slide from page 0.
        setCurrentItem(current, catName);
        fontUtils.applyFontToToolbar(toolbar, typeface);
        whatsappShare.setOnClickListener(this);
        hikeShare.setOnClickListener(this);
        facebookShare.setOnClickListener(this);
        messengerShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        copy.setOnClickListener(this);
    }

    private void setCurrentItem(int item, String catName) {
        // ViewPager clamps the requested index into 0..count-1, so an out-of-range item lands on
        // the nearest end page.
        pager.setCurrentItem(item, false);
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
        copy = findViewById(R.id.copy);

        // Both system services are fetched once here and reused on every copy tap.
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Offsets from the pager's own current item rather than currentPos, so prev and next move
     * relative to what is actually displayed.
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
        if (catStatusList.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.next:
                // With 3 statuses and currentPos 2, getItem(+1) asks for 3, which the pager clamps
                // back to 2, so tapping next on the last page leaves it in place.
                if (catStatusList.size() != currentPos) {
                    pager.setCurrentItem(getItem(+1), true);
                }
                break;
            case R.id.prev:
                // On the first page no move is made; elsewhere getItem(-1) steps one page back
                // from the displayed item.
                if (currentPos != 0) {
                    pager.setCurrentItem(getItem(-1), true);
                }
                break;
            case R.id.whatsapp_share:
                // A package with a launch intent is taken as installed; apps without a launcher
                // entry are reported as missing even if present.
                boolean isWhatsappInstalled = getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null;
                if (isWhatsappInstalled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The text always comes from the page currently shown, indexed into
                    // catStatusList, which matches the adapter's order.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, catStatusList.get(pager.getCurrentItem()));
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    // The package can be installed yet have no activity accepting ACTION_SEND for
                    // text/plain, so the start is still guarded and reports the same message.
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Utils.MToast(ViewStatusActivity.this, "Whatsapp not installed");
                    }
                } else {
                    Utils.MToast(ViewStatusActivity.this, "Whatsapp not installed");
                }
                break;
            case R.id.messenger_share:
                // Same pattern as the WhatsApp case: launch-intent check, then an explicit
                // plain-text ACTION_SEND restricted to this package.
                boolean isMessengerInstalled = getPackageManager().getLaunchIntentForPackage("com.facebook.orca") != null;
                if (isMessengerInstalled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, catStatusList.get(pager.getCurrentItem()));
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.orca");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Utils.MToast(ViewStatusActivity.this, "Messenger not installed");
                    }
                } else {
                    Utils.MToast(ViewStatusActivity.this, "Messenger not installed");
                }
                break;
            case R.id.facebook_share:
                // Targets the Facebook app package directly, so no chooser appears; the send goes
                // to that app or fails into the toast.
                boolean isFacebookInstalled = getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null;
                if (isFacebookInstalled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, catStatusList.get(pager.getCurrentItem()));
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.facebook.katana");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Utils.MToast(ViewStatusActivity.this, "Facebook not installed");
                    }
                } else {
                    Utils.MToast(ViewStatusActivity.this, "Facebook not installed");
                }
                break;
            case R.id.hike_share:
                // Same launch-intent check and targeted send as above, for the Hike package.
                boolean isHikeInstalled = getPackageManager().getLaunchIntentForPackage("com.bsb.hike") != null;
                if (isHikeInstalled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, catStatusList.get(pager.getCurrentItem()));
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.bsb.hike");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Utils.MToast(ViewStatusActivity.this, "Hike not installed");
                    }
                } else {
                    Utils.MToast(ViewStatusActivity.this, "Hike not installed");
                }
                break;
            case R.id.instagram_share:
                // Instagram receives the same plain-text send; whether it accepts text/plain is
                // decided by that app, and a missing handler falls into the catch.
                boolean isInstagramInstalled = getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null;
                if (isInstagramInstalled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, catStatusList.get(pager.getCurrentItem()));
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.instagram.android");
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Utils.MToast(ViewStatusActivity.this, "Instagram not installed");
                    }
                } else {
                    Utils.MToast(ViewStatusActivity.this, "Instagram not installed");
                }
                break;
            case R.id.copy:
                // The clip is kept in a field but rebuilt on every tap, labelled "text", from the
                // page shown now.
                clip = ClipData.newPlainText("text", catStatusList.get(pager.getCurrentItem()));
                clipboard.setPrimaryClip(clip);
                // A 25 ms vibration plus a toast confirms the copy, since setting the clipboard
                // gives no visible feedback of its own.
                vibe.vibrate(25);
                Utils.MToast(ViewStatusActivity.this, "Caption Copied. Paste it where you like.");
                break;
            default:
                break;
        }
    }
}
