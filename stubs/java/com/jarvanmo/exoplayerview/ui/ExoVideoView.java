// Stand-in for ExoVideoView: only the type of a field the app never uses.
package com.jarvanmo.exoplayerview.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class ExoVideoView extends FrameLayout {
    public ExoVideoView(Context context) {
        super(context);
    }
}
