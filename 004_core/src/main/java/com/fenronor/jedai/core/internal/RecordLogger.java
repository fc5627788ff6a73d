package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;

/**
 * Logs the smart POI service's record of each visit (LogFormatter's lines), one entry per visit.
 */
public final class RecordLogger {

    private static final RecordLogger INSTANCE = new RecordLogger();

    private final JedAILogger mLogger = JedAILogger.getLogger(RecordLogger.class);

    private RecordLogger() {
    }

    @NonNull
    public static RecordLogger getInstance() {
        return INSTANCE;
    }

    public void log(@NonNull List<String> records) {
        StringBuilder entry = new StringBuilder();
        for (String record : records) {
            if (entry.length() > 0) {
                entry.append(" | ");
            }
            entry.append(record);
        }
        mLogger.info(entry.toString());
    }
}
