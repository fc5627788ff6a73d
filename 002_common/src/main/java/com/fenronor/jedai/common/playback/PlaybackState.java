package com.fenronor.jedai.common.playback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Playback State that describes playback states and errors
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackState {
    /**
     * Source retention: the annotation is dropped when compiled, and listeners receive plain ints.
     */
    int STATE_IDLE = 0;
    int STATE_PLAYBACK = 1;
    int STATE_FINISHED = 2;
    int STATE_ERROR = 3;
}
