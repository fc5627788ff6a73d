package com.fenronor.jedai.common.timeline;

/**
 * The timeline service that JedAIApi.getJedAITimeline hands out.
 */
public interface JedAITimeline {
}
