package com.fenronor.jedai.common;

/**
 * Receives the events a listener registered for through JedAIApi.registerEvents.
 */
public interface JedAIEventListener {

    void onEvent(JedAIEvent event);
}
