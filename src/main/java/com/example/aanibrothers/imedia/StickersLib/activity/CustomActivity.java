package com.example.aanibrothers.imedia.StickersLib.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.example.aanibrothers.imedia.R;
import com.example.aanibrothers.imedia.StickersLib.adapter.StickerViewPagerAdapter;

/**
 * The sticker home: the online and the offline tab of StickerViewPagerAdapter. It hosts the
 * adapters' WhatsApp requests; results go on to the fragments through super.
 */
public class CustomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.stickers_title);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new StickerViewPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }
}
