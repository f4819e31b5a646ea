/*
 * Shows a list of caption categories in a RecyclerView, mixing native ad rows with text rows.
 * getItemViewType reads each CaptionCatPojo's type, and onCreateViewHolder inflates the ad layout
 * or the category layout to match it. onBindViewHolder then either passes the ad frame to
 * Native.Aani_164 or writes the category name in a bold asset font. mCategories supplies the
 * count, type and text of every row, and updateList swaps it and redraws the whole list.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Pojo.CaptionCatPojo;
import com.example.aanibrothers.imedia.Pojo.QuotesItems;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class CaptionsCatAdapter extends RecyclerView.Adapter {
    Activity mContext;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;
    private QuotesItems quotes;
    /**
     * Backing list; its order sets row positions, and each entry's type picks the row layout.
     */
    List<CaptionCatPojo> mCategories;


    /**
     * Holder for a category row; only catItem is filled, and catName is hidden once when the
     * holder is built, so it stays hidden when the holder is reused.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catItem, catName;
        private final RelativeLayout header_;

        public MyViewHolder(View view) {
            super(view);
            catItem = view.findViewById(R.id.cat_item);
            catName = view.findViewById(R.id.cat_name);
            header_ = view.findViewById(R.id.header_);
            catName.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for an ad row; frame is the container the native ad is placed into.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);
        }
    }

    public CaptionsCatAdapter(Activity mContext, List<CaptionCatPojo> mCategories) {
        this.mContext = mContext;
        this.mCategories = mCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1 (ad) and 2 (category) inflate a layout; the value comes from
        // getItemViewType for the position.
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            final AdsViewHolder adsViewHolder_ = (AdsViewHolder) holder;
            Native.Aani_164(mContext, adsViewHolder_.frame);
        } else if (holder.getItemViewType() == 2) {
            // A new FontUtils and a typeface read from the asset font are made on every category
            // bind, so the fields always hold the last ones loaded.
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            CaptionsCatAdapter.MyViewHolder holder_ = (CaptionsCatAdapter.MyViewHolder) holder;
            fontUtils.applyFontToView(holder_.catItem, typeface);
            // position indexes mCategories directly, so ad entries take up positions in the same
            // list as categories.
            holder_.catItem.setText(mCategories.get(position).getCatName());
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
     * Keeps the caller's list as the new backing list instead of copying it, then
     * notifyDataSetChanged rebinds every row.
     */
    public void updateList(List<CaptionCatPojo> mCategories) {
        this.mCategories = mCategories;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made to it show after the next notify.
     */
    public List<CaptionCatPojo> listData() {
        return mCategories;
    }

}
