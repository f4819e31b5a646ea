/*
 * Shows the sticker pack held in GLob.stickerPack with its name, publisher and thumbnail, and
 * lists the pack's non-image Category names in a three-column grid. A button sends the pack to an
 * external app through an intent. onCreate loads the typeface before initView applies it, and
 * reads the pack before its fields fill the toolbar and labels. The button first asks
 * Base_am_interstial_new to show an interstitial, and the intent is fired from that listener.
 */
package com.example.aanibrothers.imedia.StickersLib.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.BuildConfig;
import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.GLob;
import com.example.aanibrothers.imedia.StickersLib.StickerPack;
import com.example.aanibrothers.imedia.StickersLib.adapter.EqualSpacingItemDecoration;
import com.example.aanibrothers.imedia.StickersLib.adapter.StickerDetailsAdapter;
import com.example.aanibrothers.imedia.StickersLib.data.Category;
import com.example.aanibrothers.imedia.StickersLib.data.Category_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class StickerDetailsActivity extends AppCompatActivity {
    StickerPack stickerPack;
    private ImageView imgThumb;
    private TextView textCatName, textPublisherName;

    ImageView addtowhatsapp;

    private static final String TAG = "StickerDetailsActivity";
    private Typeface typeface;
    private FontUtils fontUtils;

    public static String path;

    Toolbar toolbar;

    /**
     * Request code sent with the intent, so a returned result can be matched to this request.
     */
    private static final int ADD_PACK = 200;
    RecyclerView recyclerView;
      StickerDetailsAdapter adapter;
    ArrayList<String> strings;

    Base_am_interstial_new base_am_interstial_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_details);

        base_am_interstial_new = new Base_am_interstial_new(this);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(getAssets(), "GoogleSans-Bold.ttf");
        // initView applies typeface through fontUtils, so both must exist before this call or it
        // throws a NullPointerException.
        initView();
        // GLob.stickerPack must be set before this activity starts; if it is null, the following
        // lines throw.
        stickerPack = GLob.stickerPack;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(stickerPack.name);
        addtowhatsapp = findViewById(R.id.add_to_whatsapp);

        // Adding an empty string turns a null name into the text "null" instead of throwing.
        textCatName.setText(stickerPack.name + "");
        textPublisherName.setText(stickerPack.publisher + "");

        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontUtils.applyFontToToolbar(toolbar, typeface);

        recyclerView = findViewById(R.id.recyclerView);


        strings = new ArrayList<>();
        // Loads every Category row whose identifier equals the pack's identifier; an empty result
        // leaves the grid empty.
        List<Category> categories = SQLite.select().from(Category.class).where(Category_Table.identifier.eq(stickerPack.identifier)).queryList();
        Log.e("categories", categories.size() + "...");

        // Skip image entries; only category names are listed
        for (Category cat:categories){
            // For the names "Hearts" and "cover.png", only "Hearts" reaches the adapter; a null
            // name would throw here.
            if(!cat.getName().endsWith(".png"))
            {
                strings.add(cat.getName());
            }

        }

        if (isNetworkConnected()) {
            // When online, Picasso loads the thumbnail from the pack's cat_image off the main
            // thread and sets it on the view when it is ready.
            Picasso.get().load(stickerPack.cat_image).into(imgThumb);

        } else {
            // Offline: fall back to the bundled thumbnail
            Picasso.get().load(Uri.parse("file:///android_asset/thumb.png")).into(imgThumb);
        }

        adapter = new StickerDetailsAdapter(strings, this);
        // The grid has three columns per row, and the decoration below is given a spacing value of
        // 16.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);


        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(16));
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);


        addtowhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The receiving app identifies the pack by these three extras: its identifier, the
                // content provider authority from BuildConfig, and its name.
                intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
                intent.putExtra("sticker_pack_id", stickerPack.identifier);
                intent.putExtra("sticker_pack_authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY);
                intent.putExtra("sticker_pack_name", stickerPack.name);
                try {
                    base_am_interstial_new.ShowInterstial(new InterstialListner() {
                        @Override
                        public void onAdCloseClick() {

                            // Closing the ad takes the same path as a failed ad, so the intent is
                            // sent either way.
                            onAdFailedClick();
                        }

                        @Override
                        public void onAdInstallClick() {
                        }

                        @Override
                        public void onAdFailedClick() {
                            try {
                                startActivityForResult(intent, ADD_PACK);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(StickerDetailsActivity.this, "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StickerDetailsActivity.this, "Whatsapp is not installed on the device.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private boolean isNetworkConnected() {
        // Any non-null active network counts as online; its connected state is not checked.
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Must run after setContentView so the views exist; it finds the thumbnail and both labels and
     * sets the bold typeface on the labels.
     */
    private void initView() {
        this.imgThumb = findViewById(R.id.img_thumb);
        this.textCatName = findViewById(R.id.text_cat_name);
        this.textPublisherName = findViewById(R.id.text_publisher_name);
        fontUtils.applyFontToView(textCatName, typeface);
        fontUtils.applyFontToView(textPublisherName, typeface);
    }

}
