// Stand-in for ExoPlayer 2.9's ExoPlaybackException.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
