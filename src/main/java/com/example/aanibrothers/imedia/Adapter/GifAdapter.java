/*
 * Shows a mixed list of native-ad rows and GIF rows, where each GifPojo's type picks the row kind.
 * getItemViewType maps type 1 to an ad row and type 2 to a GIF row, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder either hands the ad container to
 * Native.Aani_164 or loads the GIF URL with Picasso. The list must contain only types 1 and 2,
 * because any other type becomes -1 and no holder is created for it.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Pojo.GifPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class GifAdapter extends RecyclerView.Adapter {

    List<GifPojo> mGifPojos;
    Activity mContext;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;

    public GifAdapter(Activity mContext, List<GifPojo> mGifPojos) {
        this.mGifPojos = mGifPojos;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type repeats the item's own type code, so recycling only swaps ad holders with
        // ad holders and GIF holders with GIF holders.
        if (mGifPojos.get(position).getType() == 1)
            return 1;
        if (mGifPojos.get(position).getType() == 2)
            return 2;
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Case 1 uses the native_ads_row_item layout and case 2 the same gif_row_item layout as
        // the favorites GIF list.
        switch (viewType) {
            case 1:
                // infalte the item Layout
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);
            case 2:
                // infalte the item Layout
                View rowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.gif_row_item, parent, false);
                return new MyViewHolder(rowView);

        }

        // This is reached only for a view type other than 1 or 2.
        return null;
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's own view type is the value used when it was created, so the casts below
        // always match the holder's class.
        if (holder.getItemViewType() == 1) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

            // The activity and the ad row's frame container are passed to Native.Aani_164 on every
            // bind of this row, including rebinds after scrolling.
            Native.Aani_164(mContext, adsViewHolder.frame);
        } else if (holder.getItemViewType() == 2) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.progressBar.setVisibility(View.VISIBLE);

            // NO_STORE keeps the GIF out of Picasso's memory cache, so it reloads each time the
            // row is bound.
            Picasso.get()
                    .load(mGifPojos.get(position).getUrl())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_error)
                    .into(myViewHolder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The spinner is hidden from both callbacks, so it does not stay on
                            // after a failed load.
                            myViewHolder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            myViewHolder.progressBar.setVisibility(View.GONE);
                        }
                    });

        }
    }

    @Override
    public int getItemCount() {
        // Ad rows count toward the size, so positions passed to the bind methods include them.
        return mGifPojos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The frame is the container the ad code fills; it must exist in native_ads_row_item.
         */
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);
        }
    }
}
