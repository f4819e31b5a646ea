/*
 * Shows every ad entry as an icon and a name. The icon is tried first from Picasso's disk cache
 * only, then from the network. Tapping either the icon or the row opens the app's Play Store page,
 * first through the market scheme and then through the web URL if no app handles that scheme.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.aanibrothers.imedia.Activity.PorterShapeImageView;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class AdsRecylerView extends RecyclerView.Adapter<AdsRecylerView.Holder> {

    List<AdsResponce> adsResponces;
    Context context;

    public AdsRecylerView(Context context, List<AdsResponce> adsResponces) {
        this.adsResponces = adsResponces;
        this.context = context;
    }

    @NonNull
    @Override
    public AdsRecylerView.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_first, parent, false);
        return new AdsRecylerView.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdsRecylerView.Holder holder, int position) {

        // Declared final so the Picasso callback and both click listeners can capture it.
        final AdsResponce responce = adsResponces.get(position);

        // NetworkPolicy.OFFLINE lets Picasso use only its disk cache. resize with onlyScaleDown
        // shrinks icons larger than 100x100 but does not enlarge smaller ones.
        Picasso.get().load(responce.getIcon()).resize(100, 100).onlyScaleDown().networkPolicy(NetworkPolicy.OFFLINE).into(holder.ivImage1, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // A cache miss lands here and repeats the load with the network allowed, showing
                // progress_animation both while it loads and if it fails.
                Picasso.get().load(responce.getIcon()).resize(100, 100).onlyScaleDown().placeholder(R.drawable.progress_animation).error(R.drawable.progress_animation).into(holder.ivImage1);
            }
        });


        holder.tvItem.setText(responce.getName());
        // Marquee scrolling in a TextView runs only while the view is selected, so this lets long
        // names scroll if the layout enables marquee.
        holder.tvItem.setSelected(true);

        holder.ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.replace swaps every underscore, so "com_foo_app" becomes the package id
                // "com.foo.app".
                String url = responce.getPackagename().replace("_", ".");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the stored Context may not be an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // The whole row opens the same store page as the icon, so a tap anywhere on the item
        // behaves the same.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = responce.getPackagename().replace("_", ".");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return adsResponces.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private LinearLayout root;
        private PorterShapeImageView ivImage1;
        private TextView tvItem;

        public Holder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            ivImage1 = itemView.findViewById(R.id.iv_Image1);
            tvItem = itemView.findViewById(R.id.tv_item);

        }
    }
}
