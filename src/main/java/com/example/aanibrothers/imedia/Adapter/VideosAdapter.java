/*
 * Fills a RecyclerView with video rows and native ad rows from a list of SingleVideoPojo, where
 * each item's typeView picks the row kind. getItemViewType maps typeView 1 or 2 to a view type,
 * and onCreateViewHolder inflates either the ad layout or the video layout. onBindViewHolder then
 * either passes the ad frame to Native.Aani_164 or loads the video thumbnail with Picasso and sets
 * the title and language in the bold asset font. updateList swaps the data and redraws every row.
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
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Pojo.SingleVideoPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class VideosAdapter extends RecyclerView.Adapter {
    private final String mCatName;
    Activity mContext;
    /**
     * Read by position for the item count, the view type and the bound data.
     */
    List<SingleVideoPojo> mVideoPojo;


    List<String> mUrl;
    List<String> mLang;

    private FontUtils fontUtils;

    private Typeface typeface;

    public VideosAdapter(Activity context, List<SingleVideoPojo> mVideoPojo, String mCatName) {
        this.mVideoPojo = mVideoPojo;
        this.mContext = context;
        this.mCatName = mCatName;
    }

    // view type 1 is a native ad row, 2 is a video row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);

            case 2:
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_item, parent, false);
                return new MyViewHolder(rowView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's view type decides the cast, so the cast matches the holder class that
        // onCreateViewHolder created for that type.
        if (holder.getItemViewType() == 1) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
            Native.Aani_164(mContext, adsViewHolder.frame);
        } else if (holder.getItemViewType() == 2) {
            // Both font objects are recreated on every video bind and stored in shared fields
            // before they are applied to this row.
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

            MyViewHolder myViewHolder = (MyViewHolder) holder;


            // Made visible first, because a recycled holder may still have it hidden; the success
            // and error callbacks both hide it.
            myViewHolder.progressBar.setVisibility(View.VISIBLE);

            // NO_STORE keeps the thumbnail out of Picasso's memory cache. The video placeholder
            // shows until the load finishes, and the error drawable replaces it on failure.
            Picasso.get()
                    .load(mVideoPojo.get(position).getVidThumb())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.place_video_player)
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
            // Removes every ".mp4" in the name, e.g. "trip.mp4" shows as "trip"; other extensions
            // stay as they are.
            myViewHolder.catName.setText(mVideoPojo.get(position).getVidName().replace(".mp4", ""));

            fontUtils.applyFontToView(myViewHolder.videoLang, typeface);
            // The language is shown exactly as the item holds it.
            myViewHolder.videoLang.setText(mVideoPojo.get(position).getVidLang());

        }
    }


    @Override
    public int getItemCount() {
        return mVideoPojo.size();
    }

    /**
     * Only typeView 1 and 2 map to a layout in onCreateViewHolder; any other value returns -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mVideoPojo.get(position).getTypeView() == 1) {
            return 1;
        } else if (mVideoPojo.get(position).getTypeView() == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Replaces all three lists, then notifyDataSetChanged rebinds the visible rows. From then on,
     * getItemCount and binding read the new mVideoPojo.
     */
    public void updateList(List<SingleVideoPojo> mVideoPojo, List<String> mUrl, List<String> mLang) {
        this.mVideoPojo = mVideoPojo;
        this.mUrl = mUrl;
        this.mLang = mLang;
        notifyDataSetChanged();
    }

    /**
     * Holds the video row views, found by id once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView catImage;
        public TextView catName;
        public TextView videoLang;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            videoLang = view.findViewById(R.id.video_lang);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    /**
     * Holds the frame that receives the native ad on bind.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.frame);

        }
    }

}// end class
