/*
 * Callback reporting a count of completed segments with the last timestamp.
 */
package com.fenronor.jedai.core.internal;

public interface AttributionTag {
    
    public void onUpdate(int completedSegments, long lastTimestamp);
}
