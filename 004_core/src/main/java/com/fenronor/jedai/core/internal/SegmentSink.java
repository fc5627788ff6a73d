/*
 * Receiver of trip data: time ranges and segment lists, activity sets derived from segments, and
 * their storage.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

import java.util.List;
import java.util.Set;

public interface SegmentSink {
    
    public void onRange(long from, long to );

    public void addSegments(List<TripSegment> trip);
    
    Set<Activity> collectActivities(List<TripSegment> trip);
    
    void store(Set<Activity> activities);
   
}
