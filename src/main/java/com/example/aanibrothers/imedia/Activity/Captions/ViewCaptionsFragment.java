/*
 * Shows one caption as a pager page in a bold asset font, with a native ad. newInstance puts the
 * caption in the arguments. onCreateView sets the static activity to its host, inflates the layout
 * and calls initView, which finds the views and starts the ad load; onCreateView then sets the
 * text and font.
 */
package com.example.aanibrothers.imedia.Activity.Captions;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.R;

import sollebex.nikunj.nikads.view.handling.Native;

public class ViewCaptionsFragment extends Fragment {

    private View rootview;
    private TextView quotes;
    private Typeface typeface;
    private FontUtils fontUtils;
    static String mCaption;
    static Activity mActivity;
    private RelativeLayout adNative;

    /**
     * The caption travels in the arguments bundle. onCreateView sets the static activity to the
     * fragment's own host, which supplies the font asset and hosts the ad, also for a page the
     * system brings back without newInstance.
     */
    public static ViewCaptionsFragment newInstance(Activity activity, String caption) {
        mCaption = caption;
        mActivity = activity;
        ViewCaptionsFragment fragment = new ViewCaptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caption", caption);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This must come before initView, which hands mActivity to the ad loader.
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fragment_caption, container, false);
        initView();
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");
        // The text comes from the arguments, not the static mCaption, which the latest newInstance
        // call for any page overwrites.
        quotes.setText(getArguments().getString("caption"));
        fontUtils.applyFontToView(quotes, typeface);
        return rootview;
    }

    private void initView() {
        quotes = rootview.findViewById(R.id.quotes);
        adNative = rootview.findViewById(R.id.ad_native);
        // Runs on every onCreateView, so each page inflated or re-inflated asks for its own native
        // ad.
        Native.Admob(mActivity, adNative, true);
    }
}
