package com.fenronor.jedai.core.internal;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats the records that JedAILogger hands to its integration-log listeners: the message with
 * its parameters filled in.
 */
public final class FileUtils extends Formatter {

    @Override
    public String format(LogRecord record) {
        return formatMessage(record);
    }
}
