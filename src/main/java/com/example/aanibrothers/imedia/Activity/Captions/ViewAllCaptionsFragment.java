/*
 * Shows one pager page with a caption and its category name in a bold asset font, plus a native
 * ad. newInstance packs both texts into the arguments. onCreateView inflates the layout, finds the
 * views in initView, applies the font to both labels and fills them from the arguments.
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

public class ViewAllCaptionsFragment extends Fragment {

    private View rootview;
    private TextView quotes, catName;
    private Typeface typeface;
    private FontUtils fontUtils;
    static String mCaption;
    static Activity mActivity;
    private RelativeLayout adNative, catHeader;

    /**
     * Texts travel in the arguments bundle and are read back from there. onCreateView sets the
     * static activity to the fragment's own host, which supplies the font asset and hosts the ad,
     * also for a page the system brings back without newInstance.
     */
    public static ViewAllCaptionsFragment newInstance(Activity activity, String caption,String cat) {
        mCaption = caption;
        mActivity = activity;
        ViewAllCaptionsFragment fragment = new ViewAllCaptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caption", caption);
        bundle.putString("cat", cat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fargment_all_text, container, false);
        initView();
        fontUtils = new FontUtils();
        // Loaded from the app's assets on every onCreateView. If the GoogleSans-Bold.ttf asset is
        // missing, createFromAsset throws.
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");
        fontUtils.applyFontToView(quotes, typeface);
        fontUtils.applyFontToView(catName, typeface);
        // The text comes from the arguments, not the static mCaption, which the latest newInstance
        // call for any page overwrites.
        quotes.setText(getArguments().getString("caption"));
        catName.setText(getArguments().getString("cat"));
        // Runs after initView, which found adNative, and after mActivity was set to this
        // fragment's host.
        Native.Admob(mActivity,adNative,true);
        return rootview;
    }

    private void initView() {
        quotes = rootview.findViewById(R.id.quotes);
        catHeader = rootview.findViewById(R.id.cat_header);
        catName = rootview.findViewById(R.id.catName);
        // The category header is forced visible here, whatever the layout says, so the category
        // name set in onCreateView shows.
        catHeader.setVisibility(View.VISIBLE);
        adNative = rootview.findViewById(R.id.ad_native);
    }
}
