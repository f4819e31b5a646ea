/*
 * A plain VideoView that can hand itself to a UniversalMediaController as the player that
 * controller drives. It also declares a callback interface for scale, pause, start and buffering
 * events.
 */
package com.example.aanibrothers.customplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the story player, driven by its UniversalMediaController.
 */
public class UniversalVideoView extends VideoView {

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * VideoView already implements MediaPlayerControl, so the view itself is the player the
     * controller's button pauses and starts.
     */
    public void setMediaController(UniversalMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
