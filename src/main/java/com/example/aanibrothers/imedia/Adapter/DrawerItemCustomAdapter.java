/*
 * Builds the rows of a navigation drawer list from DataModel entries. Each getView call inflates a
 * row, then shows a local icon resource for type 1 entries or loads an icon from a URL with
 * Picasso for type 2 entries, which also get a visible ad label. The name is set in a bold asset
 * font for every entry.
 */
package com.example.aanibrothers.imedia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajts.androidmads.fontutils.FontUtils;
import com.example.aanibrothers.imedia.Pojo.DataModel;
import com.example.aanibrothers.imedia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    Context mContext;
    int layoutResourceId;
    /**
     * The same list handed to ArrayAdapter; getView reads entries from it by position.
     */
    List<DataModel> datas = null;

    private FontUtils fontUtils;
    private Typeface typeface;


    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, List<DataModel> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.datas = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // mContext must be an Activity, since its layout inflater is used; any other Context fails
        // this cast. A new row is inflated on every call.
        View listItem = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);
        fontUtils = new FontUtils();
        typeface = Typeface.createFromAsset(mContext.getAssets(), "GoogleSans-Bold.ttf");

        RelativeLayout relativeLayout = listItem.findViewById(R.id.imageViewLayout);
        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = listItem.findViewById(R.id.textViewName);

        TextView textAds = listItem.findViewById(R.id.textAds);
        final ProgressBar progressBar = listItem.findViewById(R.id.progressBar);

        DataModel dataModel = datas.get(position);

        // Type 1: a local drawable, with the spinner and ad label hidden.
        if(dataModel.getType() == 1) {
            progressBar.setVisibility(View.GONE);
            textAds.setVisibility(View.GONE);
            // Every type 1 icon except the one named Rewards is tinted with colorDivider; getName
            // must not be null here.
            if(!dataModel.getName().equals("Rewards")){
                imageViewIcon.setColorFilter(mContext.getResources().getColor(R.color.colorDivider), PorterDuff.Mode.SRC_ATOP);
            }
            imageViewIcon.setImageResource(dataModel.getIcon());
        }else if(dataModel.getType() == 2){
            // Type 2: the ad label is shown, and the progress bar stays until Picasso finishes, on
            // success or on error.
            textAds.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(dataModel.getUrls())
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .placeholder(R.drawable.place_holder)
                    .error(R.drawable.place_error)
                    .into(imageViewIcon, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }
        // Runs for every entry, including types matched by neither branch, whose icon, spinner and
        // label keep their layout defaults.
        fontUtils.applyFontToView(textViewName, typeface);
        textViewName.setText(dataModel.getName());

        return listItem;
    }
}
