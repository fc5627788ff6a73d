package com.fenronor.jedai.core.internal;

/**
 * Stand-in for the missing type of the settings a location source is started with
 * (LocationSource.start); LocationRequestConfig is the one the LocationManager sources take.
 */
public interface SourceConfig {
}
