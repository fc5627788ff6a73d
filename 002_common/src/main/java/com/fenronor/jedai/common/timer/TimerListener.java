package com.fenronor.jedai.common.timer;

/**
 * Callback of a timer.
 */

public interface TimerListener {

    /**
     * Called when a new pulse occurs.
     */
    void pulse();

    /**
     * Returns the name identifying this timer callback.
     */
    String getTimerCallbackName();

}
