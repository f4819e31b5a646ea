/*
 * Shows one caption and its category name in a bold font under a header that is always made
 * visible, with an ad container beneath; onCreateView sets mActivity, finds the views and then
 * fills them from the arguments.
 */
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

public class ViewAllStatusFragment extends Fragment {
    static String mCaption;
    static Activity mActivity;
    private View rootview;
    private TextView quotes, catName;
    private RelativeLayout catHeader, adNative;
    private FontUtils fontUtils;
    private Typeface typeface;

    /**
     * The caption and category are passed in the Bundle, and onCreateView reads them back from
     * there. mActivity stays static; onCreateView sets it to the fragment's own host, which is used
     * for the font and the ad, also for a page the system brings back without newInstance.
     */
    public static ViewAllStatusFragment newInstance(Activity activity, String caption, String cat) {
        mCaption = caption;
        mActivity = activity;
        ViewAllStatusFragment viewAllStatusFragment = new ViewAllStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caption", caption);
        bundle.putString("cat", cat);
        viewAllStatusFragment.setArguments(bundle);
        return viewAllStatusFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        rootview = inflater.inflate(R.layout.fargment_all_text, container, false);
        initView();

        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mActivity.getAssets(),
                "GoogleSans-Bold.ttf");

        fontUtils.applyFontToView(quotes, typeface);
        fontUtils.applyFontToView(catName, typeface);

        // Both texts come from the arguments, so each page shows its own caption even though
        // mCaption is static and shared.
        quotes.setText(getArguments().getString("caption"));
        catName.setText(getArguments().getString("cat"));
        // Handed the host and the adNative container found by initView, so initView has to run
        // first.
        Native.Admob(mActivity, adNative, true);

        return rootview;
    }

    private void initView() {
        quotes = rootview.findViewById(R.id.quotes);
        catHeader = rootview.findViewById(R.id.cat_header);
        catName = rootview.findViewById(R.id.catName);
        // The header is shown whatever visibility the layout gives it.
        catHeader.setVisibility(View.VISIBLE);
        adNative = rootview.findViewById(R.id.ad_native);
    }
}
