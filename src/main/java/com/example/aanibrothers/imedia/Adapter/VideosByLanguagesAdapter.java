/*
 * Shows video rows, with no ad rows, built from three parallel string lists of names, languages
 * and thumbnail URLs. getItemViewType returns the position itself, and onBindViewHolder uses that
 * value as the index into all three lists, so the entries at one index form one row. getItemCount
 * follows mName, so mLang and mUrl must be at least as long. updateList swaps all three lists and
 * redraws.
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

import java.util.ArrayList;
import java.util.List;

public class VideosByLanguagesAdapter extends RecyclerView.Adapter<VideosByLanguagesAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Its size sets the row count, and its entries supply the displayed titles.
     */
    List<String> mName;
    ArrayList<String> mUrl;

    List<String> mLang;
    private Typeface typeface;
    private FontUtils fontUtils;

    /**
     * Arguments arrive as names, languages, URLs; updateList takes the same three lists in the
     * same order.
     */
    public VideosByLanguagesAdapter(Context context, List<String> mName, List<String> mLang, ArrayList<String> mUrl) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.mLang = mLang;
        this.mContext = context;
    }

    @Override
    public VideosByLanguagesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_row_item, parent, false);
        return new VideosByLanguagesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideosByLanguagesAdapter.MyViewHolder holder, final int position) {
        // The font helper and typeface are rebuilt from the asset on every bind.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        holder.progressBar.setVisibility(View.VISIBLE);

        // For position 2, getItemViewType(2) returns 2, so this loads mUrl.get(2). NO_STORE keeps
        // the image out of the memory cache, and the placeholder and error drawables cover loading
        // and failure.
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
        // Strips ".mp4" from the name at the same index, e.g. "song.mp4" becomes "song".
        holder.catName.setText(mName.get(getItemViewType(position)).replace(".mp4", ""));

        fontUtils.applyFontToView(holder.videoLang, typeface);
        holder.videoLang.setText(mLang.get(getItemViewType(position)));

    }


    @Override
    public int getItemCount() {
        return mName.size();
    }

    /**
     * Swaps all three lists together and redraws, so the indexes stay aligned across name,
     * language and URL.
     */
    public void updateList(List<String> mName, List<String> mLang, ArrayList<String> mUrl) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.mLang = mLang;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView catImage;
        public TextView catName;
        public TextView videoLang;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            catImage = view.findViewById(R.id.cat_image);
            catName = view.findViewById(R.id.cat_name);
            videoLang = view.findViewById(R.id.video_lang);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    // each position gets its own view type, which is also used as the list index
    @Override
    public int getItemViewType(int position) {
        // With one type per position, RecyclerView hands a recycled holder back only to the same
        // position, and it inflates a fresh holder for every new index.
        return position;
    }
}// end class
