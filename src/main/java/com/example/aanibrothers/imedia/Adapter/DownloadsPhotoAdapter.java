/*
 * Shows downloaded image files as thumbnails, each with its file name. Picasso loads each file
 * into the row's image while a progress bar is shown, and its callback hides the bar on success or
 * on error. getItemViewType returns the position itself, and the bind method reads the file
 * through that value.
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
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class DownloadsPhotoAdapter extends RecyclerView.Adapter<DownloadsPhotoAdapter.MyViewHolder> {
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;

    /**
     * Files to show, one row each in list order.
     */
    ArrayList<File> fileList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, favorite;
        private LinearLayout titleHeader;
        public TextView  imgName;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            favorite = view.findViewById(R.id.favorite);
            imageView = view.findViewById(R.id.imageView);
            imgName = view.findViewById(R.id.imgName);
            progressBar = view.findViewById(R.id.progress);
            titleHeader = view.findViewById(R.id.titleHeader);
            // The favorite icon is hidden for every downloaded item.
            favorite.setVisibility(View.GONE);

        }
    }

    public DownloadsPhotoAdapter(Context mContext, ArrayList<File> fileList) {
        this.fileList = fileList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        // The bar is shown again before each load because a reused holder may have hidden it.
        holder.progressBar.setVisibility(View.VISIBLE);

        // getItemViewType(position) equals position, so this loads the file at position. NO_STORE
        // keeps the decoded bitmap out of Picasso's memory cache, so each bind reads the file
        // again.
        Picasso.get()
                .load(new File(fileList.get(getItemViewType(position)).getAbsolutePath()))
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });
        fontUtils.applyFontToView(holder.imgName, typeface);
        // Same index as the image load, so the name matches the picture.
        holder.imgName.setText(fileList.get(getItemViewType(position)).getName());
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
