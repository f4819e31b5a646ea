/*
 * Shows a mixed list of photo rows and native ad rows in a RecyclerView, choosing each row's kind
 * from the type field of its PhotosPojo. getItemViewType turns that type into a view type,
 * onCreateViewHolder inflates the ad layout or the photo layout for it, and onBindViewHolder fills
 * the holder by the same number. Photo rows load their thumbnail through Picasso, show a progress
 * spinner until the load ends either way, and show the item name in a bold font read from the app
 * assets. Ad rows pass their frame to Native.Aani_164 together with the activity.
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
import com.example.aanibrothers.imedia.Pojo.PhotosPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class PhotoListAdapterWithAds extends RecyclerView.Adapter {

    private int currentPosition = 0;
    private FontUtils fontUtils;

    private Typeface typeface;

    private List<PhotosPojo> mPhotosPojos;

    Activity mContext;
    private View itemView;
    String mCategory;

    /**
     * Keeps the caller's list and activity by reference, so later changes to the list appear only
     * after the adapter is notified.
     */
    public PhotoListAdapterWithAds(Activity mContext, List<PhotosPojo> mPhotosPojos) {
        this.mPhotosPojos = mPhotosPojos;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 is an ad row and 2 a photo row, matching getItemViewType; any other value
        // creates no holder.
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);
            case 2:
                //photos_row
                View rowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photos_row_item, parent, false);
                return new MyViewHolder(rowView);

            default:
                break;

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's view type rather than the position, so each cast below matches
        // the class onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {

            case 1:
                // An ad row takes no data from the list; only its frame is handed on.
                Native.Aani_164(mContext,((AdsViewHolder) holder).frame);
                break;

            case 2:
                //Item
                fontUtils = new FontUtils();
                typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
                final MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Set visible before each load because a recycled holder may still have it hidden
                // from an earlier row; both callbacks below hide it again.
                myViewHolder.progressBar.setVisibility(View.VISIBLE);

                // NO_STORE keeps the decoded thumbnail out of Picasso's memory cache; the
                // placeholder shows while loading and the error drawable replaces it if the load
                // fails.
                Picasso.get()
                        .load(mPhotosPojos.get(position).getThumb())
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.place_error)
                        .into(myViewHolder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                myViewHolder.progressBar.setVisibility(View.GONE);

                            }

                            @Override
                            public void onError(Exception e) {
                                myViewHolder.progressBar.setVisibility(View.GONE);

                            }
                        });
                fontUtils.applyFontToView(myViewHolder.imgName, typeface);
                myViewHolder.imgName.setText(mPhotosPojos.get(position).getName());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mPhotosPojos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the pojo type straight through: 1 stays 1 (ad), 2 stays 2 (photo), and anything
        // else becomes -1.
        if (mPhotosPojos.get(position).getType() == 1) {
            return 1;
        } else if (mPhotosPojos.get(position).getType() == 2) {
            return 2;
        }
        return -1;
    }



    /**
     * Holds the views of one photo row; the title header in that layout is hidden once at
     * creation, so photo rows never show it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView imgName;
        public ImageView imageView;
        private ProgressBar progressBar;
        private LinearLayout titleHeader;


        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
            imgName = view.findViewById(R.id.imgName);
            titleHeader = view.findViewById(R.id.titleHeader);
            titleHeader.setVisibility(View.GONE);

        }
    }

    /**
     * Holds the layout that the ad call fills for an ad row.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);

        }
    }


}
