/*
 * Adapts a caption list of two row kinds: type 1 rows fill a native ad into a frame, and type 2
 * rows show a caption with its category. Each CaptionPojo's getType value picks its kind. Rows are
 * read from quotes, which the first constructor or updateList sets. CallbackAdmobInterstial shows
 * an interstitial and then opens ViewCaptionActivity for the caption at the given position.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Activity.Captions.ViewCaptionActivity;
import com.example.aanibrothers.imedia.Pojo.CaptionPojo;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.handling.Base_am_interstial_new;
import sollebex.nikunj.nikads.view.handling.Native;
import sollebex.nikunj.nikads.view.i.InterstialListner;

public class CaptionsAdapter extends RecyclerView.Adapter {

    /**
     * An Activity rather than a plain Context, because CallbackAdmobInterstial needs
     * runOnUiThread.
     */
    Activity mContext;
    private List<CaptionPojo> quotes;
    private View itemView;
    private FontUtils fontUtils;
    private Typeface typeface;

    List<String> mCatCaptionList;
    List<String> mCatList;

    /**
     * Assigned in every MyViewHolder constructor, so at least one caption row holder must exist
     * before CallbackAdmobInterstial is called; later holders replace the instance.
     */
    Base_am_interstial_new base_am_interstial_new;

    public CaptionsAdapter(Activity context, List<CaptionPojo> Quotes) {
        mContext = context;
        quotes = Quotes;

    }

    public CaptionsAdapter(Activity context, List<String> catCaptionList, List<String> catList) {
        mContext = context;
        mCatCaptionList = catCaptionList;
        mCatList = catList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 1 inflates the ad row and 2 inflates the
        // caption row.
        switch (viewType) {
            case 1:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ads_row_item, parent, false);
                return new AdsViewHolder(adView);

            case 2:
                View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.caption_cat_item, parent, false);
                return new MyViewHolder(rowView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {

            // The native ad is loaded into the row's frame on every bind of an ad row.
            Native.Aani_164(mContext, ((AdsViewHolder) holder).frame);

        } else if (holder.getItemViewType() == 2) {
            // The font is rebuilt from assets on every caption bind.
            fontUtils = new FontUtils();
            typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");
            fontUtils.applyFontToView(((MyViewHolder) holder).catItem, typeface);
            fontUtils.applyFontToView(((MyViewHolder) holder).catName, typeface);

            ((MyViewHolder) holder).catItem.setText(quotes.get(position).getCaption());
            ((MyViewHolder) holder).catName.setText(quotes.get(position).getCat());

        }

    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }


    @Override
    public int getItemViewType(int position) {
        // For example, getType 1 gives 1, 2 gives 2, and any other value such as 3 gives -1.
        if (quotes.get(position).getType() == 1)
            return 1;
        else if (quotes.get(position).getType() == 2)
            return 2;
        return -1;
    }

    public void updateList(List<CaptionPojo> updateList) {
        // The given list is stored by reference and every row is rebound, so later changes to that
        // list show up on the next bind.
        quotes = updateList;
        notifyDataSetChanged();
    }

    public void CallbackAdmobInterstial(View v, final String catName, final int position) {

        // Wrapped in runOnUiThread, so the ad and the activity launch run on the main thread even
        // when the caller is on another thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        Intent intent = new Intent(mContext, ViewCaptionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("catName", "All");
                        // The caption is read when the ad closes, from whatever list quotes holds
                        // then. The category extra is always "All", whatever catName is passed in.
                        intent.putExtra("caption", quotes.get(position).getCaption());
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onAdFailedClick() {
                        Intent intent = new Intent(mContext, ViewCaptionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("catName", "All");
                        intent.putExtra("caption", quotes.get(position).getCaption());
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }

                    // An install click starts no activity, so the user stays on the list.
                    @Override
                    public void onAdInstallClick() {

                    }
                });
            }
        });
    }



    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout frame;

        public AdsViewHolder(View view) {
            super(view);
            frame = view.findViewById(R.id.frame);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView catItem, catName;
        private final RelativeLayout header_;

        public MyViewHolder(View view) {
            super(view);
            catItem = view.findViewById(R.id.cat_item);
            catName = view.findViewById(R.id.cat_name);

            header_ = view.findViewById(R.id.header_);

            // Every new holder replaces the adapter-wide interstitial instance.
            base_am_interstial_new = new Base_am_interstial_new(mContext);

        }

    }
}
