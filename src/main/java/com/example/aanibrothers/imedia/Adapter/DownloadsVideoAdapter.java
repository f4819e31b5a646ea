/*
 * Lists downloaded video files, each row showing an image Glide loads from the file plus the file
 * name. onBindViewHolder shows the row's progress bar and starts the load, and Glide's listener
 * hides the bar when the image is ready or the load fails. Caching is switched off, so every bind
 * reads the file again. retriveVideoFrameFromVideo is a separate static helper that grabs one
 * frame from a video path with MediaMetadataRetriever.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.aanibrothers.imedia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadsVideoAdapter extends RecyclerView.Adapter<DownloadsVideoAdapter.MyViewHolder> {
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;
    ArrayList<File> fileList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catName, videoLang;
        public ImageView catImage;
        public ProgressBar progressBar;


        public MyViewHolder(View view) {
            super(view);
            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            videoLang = view.findViewById(R.id.video_lang);
            progressBar = view.findViewById(R.id.progress);
            // The language label and progress bar start hidden; bind shows the bar again while
            // loading.
            videoLang.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public DownloadsVideoAdapter(Context mContext, ArrayList<File> fileList) {
        this.fileList = fileList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        holder.progressBar.setVisibility(View.VISIBLE);

        // centerCrop fills the image view, and skipMemoryCache with DiskCacheStrategy.NONE keeps
        // Glide from caching the result in memory or on disk.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.place_video_player)
                .error(R.drawable.place_error);
        // Loads a file Uri built from the absolute path of the item at position; thumbnail(0.1f)
        // shows a copy at a tenth of the size until the full image is ready.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(fileList.get(position).getAbsolutePath())))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still put the error drawable on the target;
                        // the listener only hides the progress bar.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable itself.
                        return false;
                    }
                })
                .apply(requestOptions)
                .thumbnail(0.1f)
                .into(holder.catImage);

        fontUtils.applyFontToView(holder.catName, typeface);
        // getItemViewType returns position, so the name comes from the same file as the image.
        holder.catName.setText(fileList.get(getItemViewType(position)).getName());

    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /**
     * Returns the frame nearest 1 microsecond into the video at videoPath, as given by
     * getFrameAtTime, which can be null. Any exception is printed and rethrown as a Throwable
     * whose message ends with the original message.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On ICE_CREAM_SANDWICH and later, the overload that takes a header map is used, here
            // with an empty map.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // The time is in microseconds; OPTION_CLOSEST picks the frame nearest that time, which
            // need not be a sync frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // The release runs whether or not setDataSource or the frame grab throws, so the
            // retriever's resources are always freed.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
