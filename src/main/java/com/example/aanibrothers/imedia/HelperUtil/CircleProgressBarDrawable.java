/*
 * Draws loading progress as a ring: first a full circle in the background color, then a clockwise
 * arc in the given color. Both are stroked 10 px wide inside the box from 40% to 60% of the
 * bounds' right and bottom edges.
 */
package com.example.aanibrothers.imedia.HelperUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class CircleProgressBarDrawable extends ProgressBarDrawable {

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int mLevel = 0;
  private int maxLevel = 10000;

  private int mColor;

  public CircleProgressBarDrawable(int color) {
    mColor = color;
  }


  @Override
  protected boolean onLevelChange(int level) {
    mLevel = level;
    invalidateSelf();
    return true;
  }

  @Override
  public void draw(Canvas canvas) {
    if (getHideWhenZero() && mLevel == 0) {
      return;
    }

    drawBar(canvas, maxLevel, getBackgroundColor());
    drawBar(canvas, mLevel, mColor);
  }

  private void drawBar(Canvas canvas, int level, int color) {
    Rect bounds = getBounds();

    RectF rect = new RectF((float) (bounds.right*0.4), (float) (bounds.bottom*0.4), (float) (bounds.right*0.6), (float) (bounds.bottom*0.6));

    mPaint.setColor(color);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeWidth(10);

    if (level == 0) {
      return;
    }
    // The sweep is the level out of 10000 scaled to 360 degrees, starting at the 3 o'clock
    // position; e.g. level 2500 gives 2500 * 360 / 10000 = 90 degrees, a quarter ring.
    canvas.drawArc(rect, 0, (level * 360 / maxLevel), false, mPaint);
  }

}
