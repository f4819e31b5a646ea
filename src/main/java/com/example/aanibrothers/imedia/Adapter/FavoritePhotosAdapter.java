/*
 * Lists favorite photos, each row showing a thumbnail loaded with Picasso and a title drawn in a
 * bundled bold font. onCreateViewHolder inflates a row and MyViewHolder caches its views;
 * onBindViewHolder fills them from the FavoriteModel at the row's position. The favorites list is
 * kept by reference and read on every bind, so the caller must notify the adapter after changing
 * it.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoritePhotosAdapter extends RecyclerView.Adapter<FavoritePhotosAdapter.MyViewHolder> {

    List<FavoriteModel> mFavoriteModels;
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;

    public FavoritePhotosAdapter(Context mContext, List<FavoriteModel> mFavoriteModels) {
        this.mFavoriteModels = mFavoriteModels;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so holders are not shared between rows; because the
        // type equals the position, later getItemViewType(position) calls just give back the same
        // index.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_photos_row_item, parent, false);
        return new MyViewHolder(view);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The helper and typeface are rebuilt on every bind; GoogleSans-Bold.ttf must be present
        // in the app's assets, otherwise createFromAsset throws and the row cannot be bound.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        holder.progressBar.setVisibility(View.VISIBLE);
        // The thumbnail URL is loaded here, not the full image, and NO_STORE keeps it out of the
        // memory cache so rebinding fetches it again.
        Picasso.get()
                .load(mFavoriteModels.get(getItemViewType(position)).getThumb())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The spinner is hidden on success and on error alike, so a failed load
                        // leaves the place_error drawable visible without a spinner.
                        holder.progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });

        fontUtils.applyFontToView(holder.imgName, typeface);
        // The title is shown unchanged; a null title leaves the text view empty.
        holder.imgName.setText(mFavoriteModels.get(getItemViewType(position)).getTitle());
    }

    @Override
    public int getItemCount() {
        // The row count is read from the list each time, so an empty list shows nothing.
        return mFavoriteModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView favorite;
        public TextView imgName;
        private LinearLayout titleHeader;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            favorite = view.findViewById(R.id.favorite);

            // All these ids must exist in favorite_photos_row_item, or the matching field is null
            // and binding throws.
            imageView = view.findViewById(R.id.imageView);
            imgName = view.findViewById(R.id.imgName);
            progressBar = view.findViewById(R.id.progress);
            titleHeader = view.findViewById(R.id.titleHeader);
        }
    }
}
