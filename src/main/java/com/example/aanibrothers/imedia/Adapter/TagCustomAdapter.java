/*
 * Shows hashtag groups as category header rows followed by sub-item rows, all taken in order from
 * one TagsPojo list. Tapping a sub-item title opens or shuts its tag panel. Its copy button puts
 * that row's tag text on the clipboard, vibrates briefly and shows a toast. The context, clipboard
 * service and vibrator are static and shared by every instance: the constructor sets the context,
 * and each new SubItemViewHolder reads the two services from it.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.HelperUtil.Utils;
import com.example.aanibrothers.imedia.Pojo.TagsPojo;
import com.example.aanibrothers.imedia.R;

import java.util.List;

public class TagCustomAdapter extends RecyclerView.Adapter {

    public List<TagsPojo> tagsPojoList;

    /**
     * Static and set only in the SubItemViewHolder constructor, so it is ready once any sub-item
     * holder exists, which every copy click needs.
     */
    static ClipboardManager clipboard;
    FontUtils fontUtils;
    Typeface typeface;
    /**
     * Static, so building a second adapter replaces the context that all instances and holders
     * use; it must be set before any SubItemViewHolder is built.
     */
    static Context mContext;
    static Vibrator vibe;
    /**
     * Holds the last copied clip; each copy click builds a new one.
     */
    ClipData clip;


    public TagCustomAdapter(List<TagsPojo> tagsPojoList, Context mContext) {
        this.tagsPojoList = tagsPojoList;
        TagCustomAdapter.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Case 0 inflates the header layout and case 1 the sub-item layout, matching the values
        // getItemViewType returns.
        switch (viewType) {
            case 0:
                View viewHeader = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cat_item_header, parent, false);
                return new HeaderViewHolder(viewHeader);
            case 1:
                View viewItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_item_subitem, parent, false);
                return new SubItemViewHolder(viewItem);

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        // Item type 1 is a header (view type 0), item type 2 a sub item (view type 1)
        if (tagsPojoList.get(position).getType() == 1) {
            return 0;
        } else if (tagsPojoList.get(position).getType() == 2) {
            return 1;
        }
        // Any other pojo type gives -1, for which onCreateViewHolder makes no holder.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A new FontUtils and typeface are made on every bind, for both row kinds.
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
        switch (holder.getItemViewType()) {
            case 0:
                ((HeaderViewHolder) holder).headerTag.setText(tagsPojoList.get(position).getCat());
                fontUtils.applyFontToView(((HeaderViewHolder) holder).headerTag, typeface);
                break;

            case 1:
                ((SubItemViewHolder) holder).subtitle.setText(tagsPojoList.get(position).getSubCat());
                fontUtils.applyFontToView(((SubItemViewHolder) holder).subtitle, typeface);
                ((SubItemViewHolder) holder).tegTextItem.setText(tagsPojoList.get(position).getStatus());
                fontUtils.applyFontToView(((SubItemViewHolder) holder).tegTextItem, typeface);
                fontUtils.applyFontToView(((SubItemViewHolder) holder).copyHashTags,typeface);

                ((SubItemViewHolder) holder).subTitleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Toggles only between GONE and VISIBLE; a panel in any other visibility
                        // state is left as it is.
                        if (((SubItemViewHolder) holder).tagsItemHeader.getVisibility() == View.GONE) {

                            ((SubItemViewHolder) holder).tagsItemHeader.setVisibility(View.VISIBLE);
                        } else if (((SubItemViewHolder) holder).tagsItemHeader.getVisibility() == View.VISIBLE) {
                            ((SubItemViewHolder) holder).tagsItemHeader.setVisibility(View.GONE);


                        }
                    }
                });


                ((SubItemViewHolder) holder).copyHashTags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Uses the position captured when this listener was set; a later rebind
                        // replaces the listener with one holding the new position.
                        clip = ClipData.newPlainText("text", tagsPojoList.get(position).getStatus());
                        clipboard.setPrimaryClip(clip);
                        // Vibrates for 25 milliseconds as feedback that the copy worked.
                        vibe.vibrate(25L);
                        Utils.MToast(mContext, "Tags Copied. Paste it where you like.");

                    }
                });


                break;


        }

    }

    @Override
    public int getItemCount() {
        return tagsPojoList.size();
    }


    /**
     * Static nested class, so it reaches the context and services only through the adapter's
     * static fields.
     */
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout subTitleItem;
        private TextView subtitle;
        private CoordinatorLayout tagsItemHeader;
        private CardView tagsItem;
        private TextView tegTextItem;
        private CardView copyHashTags;

        public SubItemViewHolder(View view) {
            super(view);
            subTitleItem = view.findViewById(R.id.sub_title_item);
            subtitle =  view.findViewById(R.id.subtitle);
            tagsItemHeader =  view.findViewById(R.id.tags_item_header);
            tagsItem =  view.findViewById(R.id.tags_item);
            tegTextItem =  view.findViewById(R.id.teg_text_item);
            copyHashTags =  view.findViewById(R.id.copy_hash_tags);
            // Both services come from the static context, which the adapter constructor has
            // already set by the time onCreateViewHolder builds this holder.
            vibe = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        }
    }

    /**
     * Holds the single label of a category header row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTag;

        public HeaderViewHolder(View view) {
            super(view);

            headerTag =  view.findViewById(R.id.header_);
        }
    }


}
