/*
 * Shows PhotosPojo entries in a RecyclerView, where each entry's getType() picks its row: 1 gives
 * a native ad row and 2 gives a photo tile with a thumbnail and a name, inflated from
 * photos_row_item. Ad rows are ordinary entries of mPhotosPojos, so position indexes that list
 * directly in getItemViewType and onBindViewHolder. getItemViewType chooses the type,
 * onCreateViewHolder inflates the layout for it, and onBindViewHolder fills the holder using the
 * activity passed to the constructor. Unlike WallapaperListAdapter, each photo holder hides its
 * title header and builds a Base_am_interstial_new that it stores on the adapter.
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

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;

public class WallpaperListAdapterWithAds extends RecyclerView.Adapter {
    String mCategory;
    Activity mContext;
    /**
     * This is reassigned each time a MyViewHolder is constructed, so it holds the instance from
     * the most recently created photo holder and is null until the first one is created.
     */
    Base_am_interstial_new base_am_interstial_new;
    private List<PhotosPojo> mPhotosPojos;
    private View itemView;
    private Typeface typeface;
    private FontUtils fontUtils;

    /**
     * The list is kept by reference, not copied, so changes to it appear only after the caller
     * notifies the adapter.
     */
    public WallpaperListAdapterWithAds(Activity activity, List<PhotosPojo> mPhotosPojos) {
        this.mPhotosPojos = mPhotosPojos;
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);
            case 2:
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_row_item, parent, false);
                return new MyViewHolder(rowView);
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            // Ad rows take nothing from their list entry; only the frame container and the
            // activity go to Native.Aani_164.
            Native.Aani_164(mContext, ((AdsViewHolder) holder).frame);

        } else if (holder.getItemViewType() == 2) {
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            final MyViewHolder mainViewHolder = (MyViewHolder) holder;
            // The spinner is reset to visible on every bind, because a recycled holder may have
            // had it hidden by a previous load.
            mainViewHolder.progressBar.setVisibility(View.VISIBLE);

            // The thumbnail loads without being stored in Picasso's memory cache. place_holder
            // shows during the load and place_error shows on failure, and the spinner is hidden
            // whether the load succeeds or fails.
            Picasso.get().load(mPhotosPojos.get(position).getThumb()).memoryPolicy(MemoryPolicy.NO_STORE).placeholder(R.drawable.place_holder).error(R.drawable.place_error).into(mainViewHolder.imageView, new Callback() {
                @Override
                public void onSuccess() {

                    mainViewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {

                    mainViewHolder.progressBar.setVisibility(View.GONE);
                }
            });

            fontUtils.applyFontToView(mainViewHolder.imgName, typeface);
            mainViewHolder.imgName.setText(mPhotosPojos.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return mPhotosPojos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entry types other than 1 and 2 map to -1.
        if (mPhotosPojos.get(position).getType() == 1) {
            return 1;
        } else if (mPhotosPojos.get(position).getType() == 2) {
            return 2;
        } else {
            return -1;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView imgName;
        private ProgressBar progressBar;
        private LinearLayout titleHeader;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
            imgName = view.findViewById(R.id.imgName);
            titleHeader = view.findViewById(R.id.titleHeader);
            // The title header is hidden once, at construction. Binding never shows it again, so
            // recycled holders keep it hidden.
            titleHeader.setVisibility(View.GONE);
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
}
