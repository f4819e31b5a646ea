// Stand-in for ExoPlayer 2.9's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

/**
 * Only holds the factory; ExoPlayer's class also selects tracks.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory factory;

    public DefaultTrackSelector(TrackSelection.Factory factory) {
        this.factory = factory;
    }
}
