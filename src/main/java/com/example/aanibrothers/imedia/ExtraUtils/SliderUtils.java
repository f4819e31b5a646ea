/*
 * Wires a sliding ad panel inside an inflated view. Taps on the top or bottom area close the layer
 * if it is open. The panel is hidden when no ad apps are available, and otherwise it lists them in
 * a vertical RecyclerView.
 */
package com.example.aanibrothers.imedia.ExtraUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.aanibrothers.imedia.Adapter.AdsRecylerView;
import com.example.aanibrothers.imedia.R;

import java.util.List;

import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.util.Util;
import sollebex.nikunj.nikads.view.util.sliding.SlidingLayer;

public class SliderUtils {

    /**
     * The view must contain lay_top, slidingLayer1, lay_bottom and ads_recyler, or findViewById
     * returns null and the listener or adapter calls fail.
     */
    public static void slidingDrawer(View view , Context context){
        RelativeLayout lay_top = view.findViewById(R.id.lay_top);
        final SlidingLayer slidingLayer= view.findViewById(R.id.slidingLayer1);
        RelativeLayout lay_bottom = view.findViewById(R.id.lay_bottom);

        lay_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an open layer is closed, so a tap while it is closed does nothing.
                if(slidingLayer.isOpened()){
                    slidingLayer.closeLayer(true);
                }
            }
        });

        lay_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(slidingLayer.isOpened()){
                    slidingLayer.closeLayer(true);
                }
            }
        });

        RecyclerView ads_recyler= view.findViewById(R.id.ads_recyler);

        ads_recyler.setLayoutManager(new LinearLayoutManager(context));
        List<AdsResponce> adsResponceList = Util.getallAdsApps(context);

        // With zero ads the whole layer goes away, and the RecyclerView keeps its layout manager
        // but gets no adapter.
        if(adsResponceList.size()==0){
            slidingLayer.setVisibility(View.GONE);
        }
        else {
            ads_recyler.setAdapter(new AdsRecylerView(context, adsResponceList));
        }
    }
}
