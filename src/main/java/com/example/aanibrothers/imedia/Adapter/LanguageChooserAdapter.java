/*
 * Lists language names as text rows in a bundled bold font, turning the first letter of each name
 * to upper case. onCreateViewHolder inflates a row, MyViewHolder finds its text view, and
 * onBindViewHolder sets the formatted name from the list at the same position.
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

import java.util.ArrayList;
import java.util.List;

public class LanguageChooserAdapter extends RecyclerView.Adapter<LanguageChooserAdapter.MyViewHolder> {

    List<String> mName;
    ArrayList<String> mUrl;
    Context mContext;
    private FontUtils fontUtils;
    private Typeface typeface;

    public LanguageChooserAdapter(Context mContext, List<String> mName) {
        this.mName = mName;
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, so each row keeps its own holder and the index
        // lookup below gets the same item.
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.languages_row_item, parent, false);
        return new MyViewHolder(view);
    }

    // set the data in items
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        fontUtils = new FontUtils();
        // The typeface is loaded from assets on every bind; the font file must be there, or
        // createFromAsset throws.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        fontUtils.applyFontToView(holder.catName, typeface);
        // For example "hindi" shows as "Hindi"; an empty string throws on substring(0, 1), and a
        // null entry throws as well.
        holder.catName.setText(mName.get(getItemViewType(position)).substring(0, 1).toUpperCase() + mName.get(position).substring(1));
    }

    @Override
    public int getItemCount() {
        return mName.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catName;

        public MyViewHolder(View view) {
            super(view);

            // The text view has the id language in languages_row_item, not cat_name as in the
            // category layouts.
            catName = view.findViewById(R.id.language);

        }
    }
}
