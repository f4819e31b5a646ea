/*
 * Checks the offsets that GridSpacingUtil's item decoration gives each cell of a three-column grid
 * with a spacing of 30, with and without edge spacing. A helper lays out a 900 by 900 RecyclerView
 * of six 100 by 100 views and asks the decoration for each child's offsets. The tests compare
 * these with tables worked out per column and row.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingUtilTest {

    /** Lays out six items in three columns and returns {left, right, top, bottom} of each. */
    private int[][] offsets(boolean includeEdge) {
        // A real activity is needed as the context for the views and for the decoration's
        // constructor.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        // Measuring and laying out creates the six child views, so getChildAt(i) returns the view
        // at position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 900);
        GridSpacingUtil.GridSpacingItemDecoration decoration =
                new GridSpacingUtil.GridSpacingItemDecoration(activity, 3, 30, includeEdge);
        // Result rows follow adapter position: 0 to 2 are the first grid row, and 3 to 5 the
        // second.
        int[][] result = new int[6][];
        for (int i = 0; i < 6; i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, list.getChildAt(i), list, new RecyclerView.State());
            result[i] = new int[]{rect.left, rect.right, rect.top, rect.bottom};
        }
        return result;
    }

    @Test
    public void withEdgeEveryColumnLosesTheSameWidthAndTheFirstRowGetsATopGap() {
        int[][] o = offsets(true);
        // With edges, column c gets left 30 - c*10 and right (c+1)*10. So 30+10, 20+20 and 10+30
        // each total 40, and only the first row gets top 30.
        int[][] expected = {{30, 10, 30, 30}, {20, 20, 30, 30}, {10, 30, 30, 30},
                {30, 10, 0, 30}, {20, 20, 0, 30}, {10, 30, 0, 30}};
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 4; k++) {
                assertEquals("item " + i + " side " + k, expected[i][k], o[i][k]);
            }
        }
    }

    @Test
    public void withoutEdgeOnlyInnerGapsAreSpaced() {
        int[][] o = offsets(false);
        // Without edges, column c gets left c*10 and right 30 - (c+1)*10. So the outer sides are 0
        // and each total is 20. Only rows after the first get top 30, and no row gets bottom
        // spacing.
        int[][] expected = {{0, 20, 0, 0}, {10, 10, 0, 0}, {20, 0, 0, 0},
                {0, 20, 30, 0}, {10, 10, 30, 0}, {20, 0, 30, 0}};
        for (int i = 0; i < 6; i++) {
            for (int k = 0; k < 4; k++) {
                assertEquals("item " + i + " side " + k, expected[i][k], o[i][k]);
            }
        }
    }
}
