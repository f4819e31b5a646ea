/*
 * Shows a list of PhotoCatPojo entries in a RecyclerView, where each entry's getType() picks its
 * row: type 1 becomes a native ad row and type 2 a category tile with a thumbnail and a name. Ads
 * are not inserted by position; they are entries in the same list, so position indexes
 * photoCatPojoList directly in both getItemViewType and onBindViewHolder. getItemViewType picks
 * the view type, onCreateViewHolder inflates the matching layout into an AdsViewHolder or
 * MyViewHolder, and onBindViewHolder fills that holder using the activity given to the
 * constructor.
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
import com.example.aanibrothers.imedia.Pojo.PhotoCatPojo;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Native;

public class WallapaperListAdapter extends RecyclerView.Adapter {
    String mCategory;
    Activity mContext;
    List<String> mUrl;
    List<String> titleList;
    boolean mCat;
    private List<PhotoCatPojo> photoCatPojoList;
    private View itemView;
    private Typeface typeface;
    private FontUtils fontUtils;

    /**
     * The list is kept by reference, not copied, so the RecyclerView sees changes to it only after
     * the caller notifies the adapter.
     */
    public WallapaperListAdapter(Activity activity, List<PhotoCatPojo> photoCatPojoList) {
        this.photoCatPojoList = photoCatPojoList;
        this.mContext = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, and 1 and 2 are the only values that get a layout
        // here.
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);
            case 2:
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_cat_row_item, parent, false);
                return new MyViewHolder(rowView);
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            // Ad rows bind nothing from their list entry; only the frame container and the
            // activity are passed to Native.Aani_164.
            Native.Aani_164(mContext, ((AdsViewHolder) holder).frame);

        } else if (holder.getItemViewType() == 2) {

            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            final MyViewHolder mainViewHolder = (MyViewHolder) holder;
            // The spinner is shown again on every bind because a recycled holder may still have it
            // hidden from an earlier load.
            mainViewHolder.progressBar.setVisibility(View.VISIBLE);

            // Picasso loads the entry's thumbnail without keeping the decoded image in its memory
            // cache. It shows place_holder while loading and place_error on failure, and both
            // callback outcomes hide the spinner.
            Picasso.get().load(photoCatPojoList.get(position).getThumb()).memoryPolicy(MemoryPolicy.NO_STORE).placeholder(R.drawable.place_holder).error(R.drawable.place_error).into(mainViewHolder.imageView, new Callback() {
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
            mainViewHolder.imgName.setText(photoCatPojoList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return photoCatPojoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2 gives -1.
        if (photoCatPojoList.get(position).getType() == 1) {
            return 1;
        } else if (photoCatPojoList.get(position).getType() == 2) {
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
