/*
 * Wraps a timestamp in a JedAIEvent, passing null and the constant 256L to the base constructor.
 */
package com.fenronor.jedai.common.heartbeat;

import com.fenronor.jedai.common.JedAIEvent;

public class HeartbeatEvent extends JedAIEvent {

    public HeartbeatEvent(long eventTimestamp) {
        super(eventTimestamp, null, 256L);
    }

}
