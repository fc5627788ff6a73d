/*
 * Writes formatted info messages under a fixed tag, filtered by the level in a shared LogConfig.
 */
package com.fenronor.jedai.core.internal;

import android.util.Log;

import com.fenronor.jedai.common.JedAILogLevel;

import java.util.Locale;

public final class TaggedLogger {
    private final LogConfig config;
    public final String tag;

    TaggedLogger(LogConfig logConfig, String str) {
        this.config = logConfig;
        this.tag = str;
    }

    public static TaggedLogger forTag(String str) {
        // The registry is made on first use and reused afterwards.
        if (LoggerRegistry.instance == null) {
            LoggerRegistry.instance = new LoggerRegistry();
        }
        return LoggerRegistry.instance.forTag(str);
    }

    public final void i(String str, Object... objArr) {
        if (isLoggable(JedAILogLevel.INFO)) {
            // Priority 4 is Log.INFO; Locale.ENGLISH keeps number formatting independent of the
            // device locale.
            Log.println(4, this.tag, String.format(Locale.ENGLISH, str, objArr));
        }
    }

    public final boolean isLoggable(JedAILogLevel logLevel) {
        // A level passes when it is declared at or after the configured one in JedAILogLevel.
        return logLevel.ordinal() >= this.config.logLevel.ordinal();
    }
}
