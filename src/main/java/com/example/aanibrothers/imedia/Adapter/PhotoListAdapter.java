/*
 * Shows photo categories mixed with native-ad rows, and opens a category's photo list after an
 * interstitial ad. getItemViewType maps each PhotoCatPojo's type 1 to an ad row and type 2 to a
 * category row, onCreateViewHolder builds the matching holder, and onBindViewHolder fills either
 * the ad frame or the thumbnail and name. The interstitial object is created in MyViewHolder's
 * constructor, so at least one category row must be created before CallbackAdmobInterstial runs;
 * each new category holder replaces it. CallbackAdmobInterstial shows the ad on the UI thread and
 * starts PhotoListActivity for the chosen position when the ad closes or fails.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.example.aanibrothers.imedia.Activity.Photos.PhotoListActivity;
import com.example.aanibrothers.imedia.Pojo.PhotoCatPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class PhotoListAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference and also read later by the ad callbacks, so it must still hold
     * the clicked position when the ad finishes.
     */
    private List<PhotoCatPojo> photoCatPojoList;
    Activity mContext;
    List<String> mUrl;
    String mCategory;
    List<String> titleList;
    boolean mCat;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;
    Base_am_interstial_new base_am_interstial_new;

    public PhotoListAdapter(Activity mContext, List<PhotoCatPojo> photoCatPojoList) {
        this.photoCatPojoList = photoCatPojoList;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 gives an ad row and type 2 a category row; any other type yields -1.
        if (photoCatPojoList.get(position).getType() == 1)
            return 1;
        if (photoCatPojoList.get(position).getType() == 2)
            return 2;
        return -1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Case 1 inflates native_ads_row_item with AdsViewHolder, and case 2 inflates
        // photos_cat_row_item with MyViewHolder.
        switch (viewType) {
            case 1:
                // infalte the item Layout
                View adView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);

            case 2:
                // infalte the item Layout
                View rowView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photos_cat_row_item, parent, false);
                return new MyViewHolder(rowView);

        }

        // This is reached only for a view type other than 1 or 2, for which no holder is built.
        return null;
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's view type is the one it was created with, so each cast matches its class.
        if (holder.getItemViewType() == 1) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

            // The ad container is handed to Native.Aani_164 together with the activity on each
            // bind of an ad row.
            Native.Aani_164(mContext, adsViewHolder.frame);
        } else if (holder.getItemViewType() == 2) {
            fontUtils = new FontUtils();
            // The font is loaded only for category rows, on every bind, and must exist in assets
            // or createFromAsset throws.
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

            MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.progressBar.setVisibility(View.VISIBLE);
            // The category thumbnail loads with NO_STORE, so it is not kept in Picasso's memory
            // cache and reloads on rebind; the spinner is hidden from both callbacks.
            Picasso.get()
                    .load(photoCatPojoList.get(position).getThumb())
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
            // The name is taken from the same list entry as the thumbnail.
            myViewHolder.imgName.setText(photoCatPojoList.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        // Ad rows count toward the size, so adapter positions include them.
        return photoCatPojoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView imgName;
        private LinearLayout titleHeader;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
            imgName = view.findViewById(R.id.imgName);
            titleHeader = view.findViewById(R.id.titleHeader);

            // Each new category holder replaces the shared interstitial object with a new instance
            // made from the activity; ad holders do not touch it.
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

    /**
     * The position is an adapter position, ad rows included, and indexes photoCatPojoList
     * directly; for example a category directly after one ad row is position 1. The view argument
     * is not read.
     */
    public void CallbackAdmobInterstial(View v, final int position) {

        // The ad is shown on the activity's UI thread, so this method can be called from any
        // thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Whether the ad fails or is closed, the same activity is started, so the user
                // reaches the category either way.
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdFailedClick() {

                        Intent mIntent = new Intent(mContext, PhotoListActivity.class);
                        // CLEAR_TOP means that if a PhotoListActivity is already in the back
                        // stack, the activities above it are cleared instead of stacking a second
                        // copy.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("catName", photoCatPojoList.get(position).getName());
                        // The category name and the raw adapter position are the only extras
                        // PhotoListActivity receives.
                        mIntent.putExtra("position", position);
                        mContext.startActivity(mIntent);

                    }

                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdCloseClick() {

                        // Closing the ad builds the same intent as the failure path.
                        Intent mIntent = new Intent(mContext, PhotoListActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("catName", photoCatPojoList.get(position).getName());
                        mIntent.putExtra("position", position);
                        mContext.startActivity(mIntent);

                    }
                });

            }
        });
    }
}
