// Stand-in for ExoPlayer 2.9's SimpleExoPlayer, plain like a renderer: it takes the media source,
// reports buffering then ready to its listeners (posted on the main looper) and holds the
// play/pause state; it decodes and shows nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int state = STATE_IDLE;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        main.post(() -> setState(STATE_BUFFERING));
        main.post(() -> setState(STATE_READY));
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (state != STATE_IDLE) notifyState();
    }

    public int getPlaybackState() {
        return state;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
