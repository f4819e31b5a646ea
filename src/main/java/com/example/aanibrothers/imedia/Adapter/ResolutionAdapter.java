/*
 * Shows a list of resolution labels, one text row each, with the first character upper-cased and
 * the bold font from the app assets applied.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ViewHolder> {

    private Context mContext;
    private List<String> resolutions;
    public ResolutionAdapter(Context mContext, List<String> resolutions){
        this.mContext=mContext;
        this.resolutions=resolutions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.resolution, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FontUtils fontUtils =new FontUtils();
        Typeface typeface;

        // The font file is read on every bind, and nothing is cached between rows.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        fontUtils.applyFontToView(holder.resolution,typeface);
        // Each label needs at least one character, because substring(0, 1) throws on an empty
        // string. For example "high" becomes "H" + "igh" = "High", and the rest of the label keeps
        // its case.
        String firstLetter = resolutions.get(position).substring(0, 1).toUpperCase();
        String restLetters = resolutions.get(position).substring(1);
        holder.resolution.setText(firstLetter+restLetters);

    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView resolution;
        public ViewHolder(View view) {
            super(view);
            resolution=view.findViewById(R.id.title_resolution);
        }
    }

}
