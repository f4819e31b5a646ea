/*
 * Shows video categories in a row list, pairing each name with an image URL at the same index in
 * two separate lists. onCreateViewHolder inflates a row, MyViewHolder caches its views, and
 * onBindViewHolder loads the image with Picasso and shows the name with its first letter in upper
 * case. The count comes from the names list, so the URL list must be at least as long or binding
 * throws.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalVideoCategoryAdapter extends RecyclerView.Adapter<HorizontalVideoCategoryAdapter.MyViewHolder> {

    List<String> mName;
    List<String> mUrl;
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;

    public HorizontalVideoCategoryAdapter(Context mContext, List<String> mName, List<String> mUrl) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is never rebound to another row, and
        // getItemViewType(position) just gives back the index.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_category_row_item, parent, false);
        return new MyViewHolder(view);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        fontUtils = new FontUtils();
        // The bold typeface is read from assets on every bind and must be present there, or
        // createFromAsset throws.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        holder.progressBar.setVisibility(View.VISIBLE);
        // The image URL comes from mUrl at the same index as the name, so the two lists must stay
        // in step.
        Picasso.get()
                .load(mUrl.get(getItemViewType(position)))
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.catImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });

        fontUtils.applyFontToView(holder.catName, typeface);
        // Only the first character is upper-cased and the rest is kept as is, for example "comedy"
        // shows as "Comedy"; an empty name throws on substring(0, 1).
        holder.catName.setText(mName.get(getItemViewType(position)).substring(0, 1).toUpperCase() + mName.get(position).substring(1));

    }

    @Override
    public int getItemCount() {
        // The size of mName alone sets the row count; mUrl is never checked against it.
        return mName.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView catImage;
        public TextView catName;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            progressBar = view.findViewById(R.id.progress);
        }
    }
}
