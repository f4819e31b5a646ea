// Stand-in for the FontUtils library: sets a typeface on views, toolbars, menus and tabs.
package com.ajts.androidmads.fontutils;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontUtils {

    /** A TextView gets the typeface; a ViewGroup passes it to all its children. */
    public void applyFontToView(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontToView(group.getChildAt(i), typeface);
            }
        }
    }

    public void applyFontToToolbar(Toolbar toolbar, Typeface typeface) {
        applyFontToView(toolbar, typeface);
    }

    public void applyFontToTabLayout(TabLayout tabLayout, Typeface typeface) {
        applyFontToView(tabLayout, typeface);
    }

    /** Every item title (and sub-menu) gets a span drawing it in the typeface. */
    public void applyFontToMenu(Menu menu, final Typeface typeface) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle() != null) {
                SpannableString title = new SpannableString(item.getTitle());
                title.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateMeasureState(TextPaint paint) {
                        paint.setTypeface(typeface);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setTypeface(typeface);
                    }
                }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(title);
            }
            if (item.hasSubMenu()) {
                applyFontToMenu(item.getSubMenu(), typeface);
            }
        }
    }
}
