package com.fenronor.jedai.common;

import java.util.logging.Level;

/**
 * Interface to allow the user to receive logs from the sdk and log in third party location
 */

public interface JedAILogsListener {

    /**
     *
     * @param logLevel Level severity of log
     * @param logMessage The string message to be logged
     */
    void onLog(Level logLevel, String logMessage);
}
