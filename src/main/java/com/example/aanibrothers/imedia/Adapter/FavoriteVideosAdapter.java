/*
 * Lists favorite videos, each row showing a Picasso-loaded thumbnail, a title with ".mp4" removed
 * and a language label, all in a bundled bold font. Rows are built in onCreateViewHolder, their
 * views are cached by MyViewHolder, and onBindViewHolder fills them from the FavoriteModel at the
 * same position. A separate static helper takes a still frame from a video path with
 * MediaMetadataRetriever and always releases the retriever afterwards; the binding code does not
 * use it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.DBFlow.FavoriteModel;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class FavoriteVideosAdapter extends RecyclerView.Adapter<FavoriteVideosAdapter.MyViewHolder> {
    List<FavoriteModel> mFavoriteModels;
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;

    public FavoriteVideosAdapter(Context mContext, List<FavoriteModel> mFavoriteModels) {
        this.mFavoriteModels = mFavoriteModels;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound to the row it was
        // created for, and getItemViewType(position) below returns the same index.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row_item, parent, false);
        return new MyViewHolder(view);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        fontUtils = new FontUtils();
        // The typeface is loaded from assets on every bind; if GoogleSans-Bold.ttf is not in the
        // assets, createFromAsset throws and the bind fails.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        holder.progressBar.setVisibility(View.VISIBLE);
        // Picasso loads the thumbnail URL with NO_STORE, so the bitmap is not kept in memory and
        // shows again only by reloading.
        Picasso.get()
                .load(mFavoriteModels.get(getItemViewType(position)).getThumb())
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.catImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks hide the spinner, so it disappears whether the thumbnail
                        // arrives or the error drawable replaces it.
                        holder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                });

        fontUtils.applyFontToView(holder.catName, typeface);
        // replace removes every ".mp4" in the title, not only a trailing one; for example
        // "dance.mp4" shows as "dance". A null title throws here.
        holder.catName.setText(mFavoriteModels.get(getItemViewType(position)).getTitle().replace(".mp4", ""));

        fontUtils.applyFontToView(holder.videoLang, typeface);
        // The language string is shown as stored in the model.
        holder.videoLang.setText(mFavoriteModels.get(getItemViewType(position)).getLanguage());

    }

    @Override
    public int getItemCount() {
        return mFavoriteModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView catImage;
        public TextView catName;
        public TextView videoLang;
        /**
         * The progress bar is public here, unlike in the other adapters, so outside code can reach
         * it through the holder.
         */
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);

            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            videoLang = view.findViewById(R.id.video_lang);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    /**
     * Returns one frame of the video at videoPath, or null if the retriever cannot produce one,
     * and turns every failure into a Throwable that the caller must handle.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {

        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();

            // On ICE_CREAM_SANDWICH and later, the overload that takes a headers map is used, here
            // with an empty map; it accepts a URI string such as a network address as well as a
            // local path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            // Without a time argument, getFrameAtTime picks a representative frame chosen by the
            // platform, and it may return null.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            // The new Throwable carries only the original message appended to a fixed prefix; the
            // original exception is not attached as its cause, so only the printed stack trace
            // shows where it failed.
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            // The finally block releases the retriever's native resources on both success and
            // failure; the null check covers a constructor that threw before the assignment.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}
