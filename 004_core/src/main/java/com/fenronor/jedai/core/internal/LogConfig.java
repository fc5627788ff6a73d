/*
 * Holds a single volatile log level that starts at NONE, so an update from one thread is visible
 * to all others.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAILogLevel;

public final class LogConfig {
    public volatile JedAILogLevel logLevel = JedAILogLevel.NONE;
}
