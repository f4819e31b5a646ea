/*
 * Binds each stored file path to one grid cell; the item count is the size of the list. Picasso
 * loads each file off the main thread into the cell's ImageView.
 */
package com.example.aanibrothers.imedia.StickersLib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the details screen: one sticker image per stored file path.
 */
public class StickerDetailsAdapter extends RecyclerView.Adapter<StickerDetailsAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied. After changing it, the adapter has to be notified before the
     * grid shows the change.
     */
    ArrayList<String> paths;
    Context context;

    public StickerDetailsAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_sticker_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso cancels any earlier request on the same ImageView, so a recycled cell does not
        // show a stale image.
        Picasso.get().load(new File(paths.get(position))).into(holder.sticker);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // list_item_sticker_details must contain sticker_image, or sticker is null and binding
            // fails.
            sticker = itemView.findViewById(R.id.sticker_image);
        }
    }
}
