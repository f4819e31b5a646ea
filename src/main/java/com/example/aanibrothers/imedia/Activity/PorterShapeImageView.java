package com.example.aanibrothers.imedia.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The promoted app's icon in the slide-in ad drawer (item_ads_first), drawn as a plain image.
 */
public class PorterShapeImageView extends ImageView {

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
