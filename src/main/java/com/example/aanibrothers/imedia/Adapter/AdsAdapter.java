/*
 * Binds ad entries into rows built from home_ads_row_item, each with a name, a description, an
 * icon and a banner image loaded by Picasso. getItemCount caps the list at four rows, and every
 * position gets its own view type. The fonts are reapplied on every bind.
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
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.MyViewHolder> {

    Context mContext;
    List<AdsResponce> mAppResponce;
    private View itemView;
    private FontUtils fontUtils;
    private Typeface typeface;

    public AdsAdapter(Activity context, List<AdsResponce> AppResponce) {
        mContext = context;
        mAppResponce = AppResponce;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView holds only the most recently inflated row; each holder keeps its own
        // references.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ads_row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new FontUtils and a new Typeface are built from assets on every bind, not once per
        // adapter.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        // adsLabel receives the font but never gets text here, so it keeps the text from its
        // layout.
        fontUtils.applyFontToView(holder.name, typeface);
        fontUtils.applyFontToView(holder.adsLabel, typeface);
        fontUtils.applyFontToView(holder.desc, typeface);

        holder.name.setText(mAppResponce.get(position).getName());
        holder.desc.setText(mAppResponce.get(position).getDescription());

        // NO_STORE keeps the decoded bitmap out of Picasso's memory cache. The placeholder shows
        // while the image loads, and place_error replaces it if loading fails. Both callbacks are
        // empty.
        Picasso.get().load(mAppResponce.get(position).getIcon()).
                memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });


        Picasso.get().load(mAppResponce.get(position).getBanner()).
                memoryPolicy(MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_error)
                .into(holder.backgroundImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        // Shows at most four ads, never more than the list holds
        if (mAppResponce == null) {
            return 0;
        }
        // For example, 6 ads give 4 rows, and 2 ads give 2 rows.
        return Math.min(4, mAppResponce.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. Holders are pooled by type, so
        // a holder is never reused at another position; onCreateViewHolder ignores the type and
        // inflates the same layout each time.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView backgroundImage;
        private ImageView icon;
        private TextView name;
        private TextView desc;
        private TextView adsLabel;

        public MyViewHolder(View view) {
            super(view);
            backgroundImage = view.findViewById(R.id.background_image);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            desc = view.findViewById(R.id.desc);
            adsLabel = view.findViewById(R.id.ads_label);

        }
    }
}
