/*
 * Gives every item the same inset on all four sides.
 */
package com.example.aanibrothers.imedia.StickersLib.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap, in pixels, on every side of each item.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public EqualSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items end up 2×spacing apart, while the list edge gets a single spacing.
        // For example, 8 px gives 16 px between items and 8 px at the edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
