/*
 * Shows saved favorites as a grid or list of images, one row per FavoriteModel, each loaded from
 * the model's URI with Picasso. onCreateViewHolder inflates a row, MyViewHolder looks up its image
 * and progress views, and onBindViewHolder shows the spinner, starts the load and hides the
 * spinner again from either callback. The list is kept by reference, so the caller owns it and
 * must notify the adapter after changing it.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoriteGIFAdapter extends RecyclerView.Adapter<FavoriteGIFAdapter.MyViewHolder> {

    List<FavoriteModel> mFavoriteModels;
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;
    private View itemView;

    public FavoriteGIFAdapter(Activity mContext, List<FavoriteModel> mFavoriteModels) {
        this.mFavoriteModels = mFavoriteModels;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder made for position n
        // is only ever bound again to position n and is never recycled into another row.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gif_row_item, parent, false);
        // The itemView field is overwritten on every call, so it only ever refers to the most
        // recently inflated row.
        return new MyViewHolder(itemView);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.progressBar.setVisibility(View.VISIBLE);

        // NO_STORE keeps decoded images out of Picasso's memory cache, so rebinding a row loads
        // its image again instead of reading it from memory.
        Picasso.get()
                .load(mFavoriteModels.get(position).getUri())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Hiding the spinner on success and on error means it never stays visible
                        // after a load ends; on error the place_error drawable is shown instead.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so an empty list shows no rows.
        return mFavoriteModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            // Both ids must exist in gif_row_item, or the lookups return null and the first bind
            // throws.
            imageView = view.findViewById(R.id.imageView);
            progressBar = view.findViewById(R.id.progress);
        }
    }
}
