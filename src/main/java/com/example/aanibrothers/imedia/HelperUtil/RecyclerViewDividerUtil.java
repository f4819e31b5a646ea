package com.example.aanibrothers.imedia.HelperUtil;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a gap of size dp after every row but the last: below it in a vertical list, to its right
 * in a horizontal one (orientation as in LinearLayoutManager).
 */
public class RecyclerViewDividerUtil extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mSize;

    public RecyclerViewDividerUtil(Context context, int orientation, int size) {
        this.mOrientation = orientation;
        this.mSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) return;
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = mSize;
        } else {
            outRect.right = mSize;
        }
    }
}
