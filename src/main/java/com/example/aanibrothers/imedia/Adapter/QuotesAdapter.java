/*
 * Shows caption rows mixed with native ad rows, choosing each row's kind from its CaptionPojo type
 * field. getItemViewType maps type 1 to an ad row and 2 to a caption row, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills caption rows with the caption text and
 * its category name in a bold asset font. updateList swaps in a new list and rebinds every row.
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
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class QuotesAdapter extends RecyclerView.Adapter {

    Activity mContext;
    private FontUtils fontUtils;

    private Typeface typeface;
    private View itemView;
    private List<CaptionPojo> quotes;
    List<String> mCatCaptionList, mCatList;


    /**
     * This is the constructor that sets the list read by getItemCount, getItemViewType and
     * onBindViewHolder.
     */
    public QuotesAdapter(Activity mContext, List<CaptionPojo> quotes) {
        this.mContext = mContext;
        this.quotes = quotes;
    }

    /**
     * Stores the two string lists but leaves the caption list unset, so updateList must supply one
     * before the adapter is counted or bound.
     */
    public QuotesAdapter(Activity mContext, List<String> mCatCaptionList, List<String> mCatList) {
        this.mContext = mContext;
        this.mCatCaptionList = mCatCaptionList;
        this.mCatList = mCatList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Case 1 builds an ad holder and case 2 a caption holder, matching getItemViewType; other
        // values produce no holder.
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

        // Dispatches on the holder's view type so each cast matches the holder class built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {

            case 1:
                Native.Aani_164(mContext,((AdsViewHolder) holder).frame);
                break;

            case 2:
                //Item
                fontUtils = new FontUtils();
                typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
                // Both text views get the same bold typeface, which is created from the assets
                // again on each bind.
                fontUtils.applyFontToView(((MyViewHolder) holder).catItem, typeface);
                fontUtils.applyFontToView(((MyViewHolder) holder).catName, typeface);
                ((MyViewHolder) holder).catItem.setText(quotes.get(position).getCaption());
                ((MyViewHolder) holder).catName.setText(quotes.get(position).getCat());
                break;


        }

    }


    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 stays 1 (ad) and type 2 stays 2 (caption); any other type gives -1.
        if (quotes.get(position).getType() == 1) {
            return 1;
        } else if (quotes.get(position).getType() == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, so the count and view
     * types are read again and every visible row is rebound.
     */
    public void updateList(List<CaptionPojo> quotes){
        this.quotes=  quotes;
        notifyDataSetChanged();

    }


    /**
     * Holds the caption text and category name of one row; the header view is looked up but left
     * as the layout sets it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catItem;
        private final RelativeLayout header_;
        public TextView catName;

        public MyViewHolder(View view) {
            super(view);
            catItem = view.findViewById(R.id.cat_item);
            catName = view.findViewById(R.id.cat_name);
            header_ = view.findViewById(R.id.header_);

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
