/*
 * Callback that reports playback state changes, given as PlaybackState constants, and progress
 * updates.
 */
package com.fenronor.jedai.common.playback;

public interface PlaybackStateListener {

    void onStateChange(@PlaybackState int state);

    void onPlaybackProgress(long current, int progress);
}
