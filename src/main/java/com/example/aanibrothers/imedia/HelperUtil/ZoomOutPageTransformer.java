package com.example.aanibrothers.imedia.HelperUtil;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * While a page moves away it shrinks to 85% and fades to half; pages off screen are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // Pull the shrunken page back toward the centre so the neighbours do not drift apart.
        float dx = (view.getWidth() - view.getHeight() / 2f) * (1 - scale) / 2;
        view.setTranslationX(position < 0 ? dx : -dx);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
