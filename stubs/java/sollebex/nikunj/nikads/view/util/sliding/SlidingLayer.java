// Stand-in for the maker's ad library (sollebex.nikunj.nikads): a layer docked at the right edge
// that shows a strip while closed, opens on a tap and closes on closeLayer.
package sollebex.nikunj.nikads.view.util.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
    private boolean opened;

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smooth) {
        slide(true, smooth);
    }

    public void closeLayer(boolean smooth) {
        slide(false, smooth);
    }

    private void slide(boolean open, boolean smooth) {
        opened = open;
        float x = open ? 0 : Math.max(0, getWidth() - 48 * getResources().getDisplayMetrics().density);
        if (smooth) {
            animate().translationX(x);
        } else {
            setTranslationX(x);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        slide(opened, false);
    }

    // While closed the layer takes every touch itself, and a tap opens it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !opened || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!opened && event.getAction() == MotionEvent.ACTION_UP) {
            openLayer(true);
        }
        return !opened || super.onTouchEvent(event);
    }
}
