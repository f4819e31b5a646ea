/*
 * Checks how the circular progress drawable paints at half level, using a Canvas subclass that
 * records each arc's sweep and paint colour instead of drawing it.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressBarDrawableTest {

    @Test
    public void halfwayDrawsTheFullBackgroundCircleThenHalfAnArcInTheGivenColour() {
        List<Object> arcs = new ArrayList<>();
        // Only drawArc is overridden, and the recorded strings keep the order of the calls.
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(sweepAngle + " " + Integer.toHexString(paint.getColor()));
            }
        };
        CircleProgressBarDrawable drawable = new CircleProgressBarDrawable(Color.RED);
        drawable.setBounds(0, 0, 500, 500);
        // Drawable levels run from 0 to 10000, so 5000 is half, which is 180 of 360 degrees.
        drawable.setLevel(5000);
        drawable.draw(canvas);
        // ffff0000 is Color.RED as opaque ARGB. The background arc's colour is read back from the
        // drawable rather than written out.
        assertEquals(Arrays.asList("360.0 " + Integer.toHexString(drawable.getBackgroundColor()), "180.0 ffff0000"), arcs);
    }
}
