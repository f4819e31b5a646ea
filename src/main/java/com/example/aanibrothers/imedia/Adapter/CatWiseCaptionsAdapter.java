/*
 * Lists the captions of one category, with a native ad row where an entry's type is 1 and caption
 * text where it is 2. Rows are created and bound the same way as in the category list, but the
 * text comes from CaptionPojo.getCaption. CallbackAdmobInterstial shows an interstitial and, once
 * the ad is closed or fails, opens ViewCaptionActivity for the chosen caption. The interstitial
 * helper is kept in base_am_interstial_new, which is set only when a caption row holder is
 * created, so a caption row must exist before that method runs.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Activity.Captions.ViewCaptionActivity;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.Pojo.QuotesItems;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class CatWiseCaptionsAdapter extends RecyclerView.Adapter {
    Activity mContext;
    private final String mCatName;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;
    private QuotesItems quotes;
    /**
     * Interstitial helper shared by the adapter; each new MyViewHolder replaces it, so
     * CallbackAdmobInterstial uses the instance made last.
     */
    Base_am_interstial_new base_am_interstial_new;
    List<CaptionPojo> mCategories;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catItem, catName;
        private final RelativeLayout header_;

        public MyViewHolder(View view) {
            super(view);
            catItem = view.findViewById(R.id.cat_item);
            catName = view.findViewById(R.id.cat_name);
            header_ = view.findViewById(R.id.header_);
            catName.setVisibility(View.GONE);
            // Each caption holder creates a fresh helper and overwrites the shared field; the
            // holder itself keeps no reference to it.
            base_am_interstial_new = new Base_am_interstial_new(mContext);
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);
        }
    }

    public CatWiseCaptionsAdapter(Activity mContext, List<CaptionPojo> mCategories, String mCatName) {
        this.mContext = mContext;
        this.mCategories = mCategories;
        this.mCatName = mCatName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View viewNats = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_row_item, parent, false);
                holder = new AdsViewHolder(viewNats);
                break;

            case 2:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.caption_cat_item, parent, false);
                holder = new MyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Type 1 rows get a native ad in their frame; type 2 rows get the caption text.
        if (holder.getItemViewType() == 1) {
            final AdsViewHolder adsViewHolder_ = (AdsViewHolder) holder;
            Native.Aani_164(mContext, adsViewHolder_.frame);
        } else if (holder.getItemViewType() == 2) {
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            MyViewHolder holder_ = (MyViewHolder) holder;
            fontUtils.applyFontToView(holder_.catItem, typeface);
            // The caption is read at the row's own index, because ads and captions share
            // mCategories.
            holder_.catItem.setText(mCategories.get(position).getCaption());
        }
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mCategories.get(position).getType() == 1) {
            return 1;
        } else if (mCategories.get(position).getType() == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Shows the interstitial, then opens the caption viewer. position must be a valid index into
     * mCategories, and the catName argument is what goes into the extra, not the stored mCatName.
     */
    public void CallbackAdmobInterstial(final View view, final String catName, final int position) {

        // Activity.runOnUiThread runs the ad display at once when already on the UI thread and
        // posts it there otherwise.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdFailedClick() {
                        // If the ad fails to show, the viewer still opens with the same extras as
                        // on close: catName, the caption text and its position.
                        Intent intent = new Intent(mContext, ViewCaptionActivity.class);
                        // If a ViewCaptionActivity is already in the task, the activities above it
                        // are finished and that instance is brought forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("catName", catName);
                        intent.putExtra("caption", mCategories.get(position).getCaption());
                        // position counts ad entries too, since it indexes the mixed mCategories
                        // list.
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdCloseClick() {
                        // Closing the ad opens the viewer with the same extras as the failure
                        // path.
                        Intent intent = new Intent(mContext, ViewCaptionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("catName", catName);
                        intent.putExtra("caption", mCategories.get(position).getCaption());
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

}
