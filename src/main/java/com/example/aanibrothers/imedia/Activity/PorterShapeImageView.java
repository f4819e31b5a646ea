package com.example.aanibrothers.imedia.Activity;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The promoted app's icon in the ad drawer's rows (item_ads_first); Picasso loads into it.
 */
public class PorterShapeImageView extends AppCompatImageView {
    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
