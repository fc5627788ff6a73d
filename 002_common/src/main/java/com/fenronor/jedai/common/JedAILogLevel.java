package com.fenronor.jedai.common;

/**
 * Log levels from the most to the least verbose. A message is logged when its level's ordinal is
 * at least the configured level's, so NONE logs nothing.
 */
public enum JedAILogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE
}
