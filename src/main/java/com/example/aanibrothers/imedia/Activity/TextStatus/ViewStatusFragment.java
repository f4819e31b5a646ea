package com.example.aanibrothers.imedia.Activity.TextStatus;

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

/**
 * One pager page that shows a single caption with a native ad below it.
 */
public class ViewStatusFragment extends Fragment {

    private FontUtils fontUtils;
    private RelativeLayout catHeader, adNative;
    private TextView catName, quotes;
    private Typeface typeface;
    static Activity mActivity;
    static String mCaption;
    private View rootview;

    /**
     * mActivity and mCaption are static, so each call overwrites them for every instance. The
     * caption is also stored in the arguments, which is what onCreateView reads, so each page
     * keeps its own text. onCreateView sets mActivity to the page's own host.
     */
    public static ViewStatusFragment newInstance(Activity activity, String caption) {
        mCaption = caption;
        mActivity = activity;
        ViewStatusFragment fragment = new ViewStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caption", caption);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // the host activity, also for a page the system brings back without newInstance
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fragment_caption, container, false);
        initView();
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "GoogleSans-Bold.ttf");
        quotes.setText(getArguments().getString("caption"));
        fontUtils.applyFontToView(quotes, typeface);
        Native.Admob(mActivity, adNative, true);
        return rootview;
    }

    /**
     * Only quotes and adNative are looked up. Any other view field stays null.
     */
    private void initView() {
        quotes = rootview.findViewById(R.id.quotes);
        adNative = rootview.findViewById(R.id.ad_native);
    }
}
