package com.fenronor.jedai.core.internal;

/**
 * Hands out the tagged loggers; they share one LogConfig, so one log level governs them all.
 */
public final class LoggerRegistry {
    public static LoggerRegistry instance;

    public final LogConfig config = new LogConfig();

    public TaggedLogger forTag(String tag) {
        return new TaggedLogger(config, tag);
    }
}
