package com.example.aanibrothers.imedia.HelperUtil;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom (1x to 4x) and drag while zoomed. Zooming back to 1x
 * restores the layout's own scale type.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;
    private final Matrix mMatrix = new Matrix();
    private ScaleType mFitType;
    private ScaleGestureDetector mScaleDetector;
    private float mZoom = 1f, mLastX, mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / mZoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / mZoom));
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from the matrix the fitted scale type drew with.
                    mFitType = getScaleType();
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mZoom *= factor;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (mZoom <= 1f) {
                    setScaleType(mFitType);
                } else {
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return mZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mZoom > 1f && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        // While zoomed, keep the pager from taking the drag as a page swipe.
        getParent().requestDisallowInterceptTouchEvent(mZoom > 1f);
        return true;
    }
}
