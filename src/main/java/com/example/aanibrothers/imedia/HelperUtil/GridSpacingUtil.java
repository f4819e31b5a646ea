package com.example.aanibrothers.imedia.HelperUtil;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.aanibrothers.imedia.R;

public class GridSpacingUtil {

    /**
     * Adds equal gaps between grid items and, optionally, around the outer border.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpanCount;
        private int mSpacing;
        private boolean mIncludeEdge;
        private Activity mActivity;


        /**
         * Item decoration for {@link android.support.v7.widget.GridLayoutManager} with even spacing around
         * view items.
         *
         * @param spanCount   number of columns.
         * @param spacing     item spacing.
         * @param includeEdge whether the exterior border is included.
         */
        public GridSpacingItemDecoration(Activity activity, int spanCount, int spacing, boolean includeEdge) {
            this.mSpanCount = spanCount;
            this.mSpacing = spacing;
            this.mIncludeEdge = includeEdge;
            this.mActivity = activity;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // NO_POSITION (-1) gives a negative column, because Java's % keeps the sign.
            int position = parent.getChildAdapterPosition(view); // item position
            view.setBackgroundColor(mActivity.getResources().getColor(R.color.colorPrimary));

            // Spread the spacing evenly over the columns so every item gets the same total width.
            int column = position % mSpanCount; // item column
            if (mIncludeEdge) {
                // With spacing 30 and 3 columns, left/right are 30/10, 20/20 and 10/30. Every item
                // loses 40, and each gap between items is 30.
                outRect.left = mSpacing - column * mSpacing / mSpanCount; // mSpacing - column * ((1f / mSpanCount) * mSpacing)
                outRect.right = (column + 1) * mSpacing / mSpanCount; // (column + 1) * ((1f / mSpanCount) * mSpacing)

                if (position < mSpanCount) { // top edge
                    outRect.top = mSpacing;
                }
                outRect.bottom = mSpacing; // item bottom
            } else {
                // With spacing 30 and 3 columns, left/right are 0/20, 10/10 and 20/0. Outer edges
                // are 0 and the inner gaps are 30.
                outRect.left = column * mSpacing / mSpanCount; // column * ((1f / mSpanCount) * mSpacing)
                outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount; // mSpacing - (column + 1) * ((1f /    mSpanCount) * mSpacing)
                // The first row gets no top offset, so only the gaps between rows are spaced.
                if (position >= mSpanCount) {
                    outRect.top = mSpacing; // item top
                }
            }


        }
    }
}
