/*
 * Fills a RecyclerView with category rows and native ad rows from one list of VideoCatPojo, where
 * each item's typeView picks the row kind. getItemViewType maps typeView to a view type.
 * onCreateViewHolder inflates the matching layout into MyViewHolder or AdsViewHolder.
 * onBindViewHolder then fills that holder: ad rows pass their frame to Native.Aani_164, and
 * category rows load a thumbnail with Picasso and show the capitalised name in the bold asset
 * font. The list is held by reference; updateVideos swaps it and getCat returns it.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Pojo.VideoCatPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class VideoCategoryAdapter extends RecyclerView.Adapter {
    Activity mContext;
    /**
     * Read by position in every callback, so item count, view type and bound data all come from
     * the same index.
     */
    List<VideoCatPojo> mVideoCatPojo;
    /**
     * Rebuilt from the asset on each category bind and then applied to the name view; all rows
     * share this one field.
     */
    private Typeface typeface;
    private FontUtils fontUtils;

    public VideoCategoryAdapter(Activity context, List<VideoCatPojo> mVideoCatPojo) {
        this.mVideoCatPojo = mVideoCatPojo;
        this.mContext = context;
    }

    // view type 1 is a native ad row, 2 is a category row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);

            case 2:
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_item, parent, false);
                return new MyViewHolder(rowView);
        }
        return null;
    }

    /**
     * Passes typeView 1 or 2 through unchanged; any other value gives -1, and onCreateViewHolder
     * has no layout for -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mVideoCatPojo.get(position).getTypeView() == 1) {
            return 1;
        } else if (mVideoCatPojo.get(position).getTypeView() == 2) {
            return 2;
        }
        return -1;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's own view type picks the cast below, so the cast matches the class that
        // onCreateViewHolder built for that type.
        if (holder.getItemViewType() == 1) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            Native.Aani_164(mContext, adsViewHolder.frame);
        } else if (holder.getItemViewType() == 2) {
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Shown before each load, because a recycled row may still have it hidden from its
            // previous image; both callbacks hide it again.
            myViewHolder.progressBar.setVisibility(View.VISIBLE);
            // NO_STORE keeps the decoded thumbnail out of Picasso's memory cache, so scrolling
            // back fetches it again instead of reading it from memory. The placeholder shows while
            // the image loads, and the error drawable replaces it if the load fails.
            Picasso.get()
                    .load(mVideoCatPojo.get(position).getCatThumb())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_error)
                    .into(myViewHolder.catImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            myViewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            myViewHolder.progressBar.setVisibility(View.GONE);

                        }
                    });

            fontUtils.applyFontToView(myViewHolder.catName, typeface);
            // Upper-cases only the first character and keeps the rest, e.g. "comedy" becomes
            // "Comedy". The name must be non-empty, or substring(0, 1) throws.
            myViewHolder.catName.setText(mVideoCatPojo.get(position).getCatName().substring(0, 1).toUpperCase() + mVideoCatPojo.get(position).getCatName().substring(1));

        }

    }


    @Override
    public int getItemCount() {
        return mVideoCatPojo.size();
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so the caller must call
     * a notify method for the rows to redraw.
     */
    public void updateVideos(List<VideoCatPojo> mVideoCatPojo) {
        this.mVideoCatPojo = mVideoCatPojo;
    }

    public List<VideoCatPojo> getCat() {
        return mVideoCatPojo;
    }

    /**
     * Holds the category row views, looked up once by id when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView catImage;
        public TextView catName;
        private ProgressBar progressBar;

        private LinearLayout itemClick;

        public MyViewHolder(View view) {
            super(view);
            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            progressBar = view.findViewById(R.id.progress);
            itemClick = view.findViewById(R.id.item_click);
        }
    }

    /**
     * Holds the container that onBindViewHolder passes to the ad call.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);

        }
    }

}// end class
