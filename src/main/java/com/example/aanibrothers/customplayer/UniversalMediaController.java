/*
 * Shows a single play/pause button at the bottom centre of the video and uses it to toggle
 * whatever MediaPlayerControl it was handed. The player arrives through setMediaPlayer, which
 * UniversalVideoView calls with itself, and every click reads and drives that player.
 */
package com.example.aanibrothers.customplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

/**
 * The player's controls: one play/pause button over the video.
 */
public class UniversalMediaController extends FrameLayout implements View.OnClickListener {
    private final ImageButton button;
    /**
     * Null until setMediaPlayer runs, so it must be set before the first click.
     */
    private MediaController.MediaPlayerControl player;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new ImageButton(context);
        // The icon starts as pause whatever the player's state; the first click brings it in line.
        button.setImageResource(android.R.drawable.ic_media_pause);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // isPlaying is read again after the toggle, so the icon shows the player's state after the
        // pause or start.
        button.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
