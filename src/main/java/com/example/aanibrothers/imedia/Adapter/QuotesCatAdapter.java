/*
 * Lists caption categories with native ad rows mixed in, picking each row's kind from the
 * CaptionCatPojo type field. Type 1 rows inflate the ad layout and hand their frame to
 * Native.Aani_164. Type 2 rows reuse the caption category layout, show only the category name in a
 * bold asset font, and hide the second text view. updateList replaces the shown list, and listData
 * returns whichever list is current.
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

public class QuotesCatAdapter extends RecyclerView.Adapter {

    private FontUtils fontUtils;
    private View itemView;

    private Typeface typeface;
    private QuotesItems quotes;
    List<CaptionCatPojo> mCategories;
    Activity mContext;


    /**
     * Keeps the caller's list by reference; listData returns this same object until updateList
     * replaces it.
     */
    public QuotesCatAdapter(Activity mContext, List<CaptionCatPojo> mCategories) {
        this.mContext = mContext;
        this.mCategories = mCategories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);
            case 2:
                View rowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.caption_cat_item, parent, false);
                return new MyViewHolder(rowView);

            default:
                break;

        }
        return null;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's view type, so the casts below match what onCreateViewHolder
        // built.
        switch (holder.getItemViewType()) {

            case 1:
                Native.Aani_164(mContext,((AdsViewHolder) holder).frame);
                break;

            case 2:
                //Item
                fontUtils = new FontUtils();
                typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
                // Only catItem is filled here, because catName is hidden when the holder is made.
                fontUtils.applyFontToView(((MyViewHolder) holder).catItem, typeface);
                 ((MyViewHolder) holder).catItem.setText(mCategories.get(position).getCatName());
                break;

        }

    }


    /**
     * Replaces the reference and signals a full data change, so the count and view types are read
     * again from the new list.
     */
    public void updateList(List<CaptionCatPojo> mCategories){
        this.mCategories=  mCategories;
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, not a copy; changes made through it appear once the adapter is
     * notified.
     */
    public List<CaptionCatPojo> listData(){
        return   mCategories;
    }


    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 stays 1 (ad row) and type 2 stays 2 (category row); any other type gives -1, for
        // which no holder is created.
        if (mCategories.get(position).getType() == 1) {
            return 1;
        } else if (mCategories.get(position).getType() == 2) {
            return 2;
        }
        return -1;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catItem;
        private final RelativeLayout header_;
        public TextView catName;

        public MyViewHolder(View view) {
            super(view);
            catItem = view.findViewById(R.id.cat_item);
            catName = view.findViewById(R.id.cat_name);
            header_ = view.findViewById(R.id.header_);
            // Hidden once per holder so that category rows show a single line of text.
            catName.setVisibility(View.GONE);
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);

        }
    }


}
