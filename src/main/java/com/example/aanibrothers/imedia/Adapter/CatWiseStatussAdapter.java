/*
 * Lists one category's status texts in a RecyclerView, with a native ad row for entries of type 1
 * and a bold-font text row for type 2. It follows the same create-and-bind flow as the caption
 * adapters: getItemViewType takes the type from each CaptionPojo, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder fills it. Rows get no click handling here.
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
import com.example.aanibrothers.imedia.Pojo.QuotesItems;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class CatWiseStatussAdapter extends RecyclerView.Adapter {
    Activity mContext;
    private String mCatName;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;
    private QuotesItems quotes;
    /**
     * Mixed list of ad and status entries; a row's position is its index here.
     */
    List<CaptionPojo> mCategories;


    /**
     * Only catItem shows text; catName is hidden once at construction, so reused holders keep it
     * hidden.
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

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);
        }
    }

    public CatWiseStatussAdapter(Activity mContext, List<CaptionPojo> mCategories, String mCatName) {
        this.mContext = mContext;
        this.mCategories = mCategories;
        this.mCatName = mCatName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 builds an ad holder and type 2 a text holder, from the same layouts the caption
        // lists use.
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

        // Branches on the holder's view type, which getItemViewType chose for this position.
        if (holder.getItemViewType() == 1) {
            final AdsViewHolder adsViewHolder_ = (AdsViewHolder) holder;
            Native.Aani_164(mContext,  adsViewHolder_.frame);
        } else if (holder.getItemViewType() == 2) {
            // A new FontUtils and a typeface read from the asset font are created on each text-row
            // bind.
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            MyViewHolder holder_ = (MyViewHolder) holder;
            fontUtils.applyFontToView(holder_.catItem, typeface);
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

}
