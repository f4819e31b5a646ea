/*
 * Lists related videos as rows of a thumbnail and a title, reading a list of names and a list of
 * image URLs at the same index. Each bind loads the URL at that index into the row image with
 * Picasso. It also sets the name, with every ".mp4" removed, in a bold asset font. getItemViewType
 * returns the position itself, and the bind uses that value as the list index. A static helper
 * takes one frame of a video as a Bitmap.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RelatedVideosAdapter extends RecyclerView.Adapter<RelatedVideosAdapter.MyViewHolder> {

    private FontUtils fontUtils;

    private Typeface typeface;

    List<String> mName;
    ArrayList<String> mUrl;
    int pos;

    Context mContext;

    /**
     * mName and mUrl must line up index by index, and mUrl needs at least as many entries as
     * mName, since the row count comes from mName alone.
     */
    public RelatedVideosAdapter(Context mContext, List<String> mName, ArrayList<String> mUrl, int pos) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.pos = pos;
        this.mContext = mContext;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView catName;

        public ImageView catImage;


        public MyViewHolder(View view) {
            super(view);
            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_video_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        // The index used is getItemViewType(position), which equals position. NO_STORE keeps the
        // image out of Picasso's memory cache, and the callbacks do nothing on either outcome.
        Picasso.get()
                .load(mUrl.get(getItemViewType(position)))
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.catImage, new Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
        fontUtils.applyFontToView(holder.catName, typeface);
        // replace strips every ".mp4" from the name, so "beach.mp4" shows as "beach".
        holder.catName.setText(mName.get(getItemViewType(position)).replace(".mp4", ""));
    }

    @Override
    public int getItemCount() {
        return mName.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Creates a retriever, points it at videoPath and takes the frame from getFrameAtTime with no
     * time given, which lets the platform pick a representative frame. Any Exception is printed
     * and rethrown as a Throwable whose message carries the original message. The retriever is
     * released in finally on both paths.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On ICE_CREAM_SANDWICH and later, the overload that takes request headers is used,
            // with none given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


}
