package com.fenronor.jedai.core.internal;

/**
 * The settings a data collector is started with (DataCollector.start).
 */
public interface CollectorConfig {
}
