package com.fenronor.jedai.debugging.files;

import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Provides access to JedAI files
 */
public class JedAIFileProvider {
    private final String mAppID;

    /**
     * Constructor
     *
     * @param applicationId application id
     */
    public JedAIFileProvider(String applicationId) {
        mAppID = applicationId;
    }

    /**
     * Get all database files whose names start with {dbName}
     *
     * @param dbName The name of the database
     * @return Database files, with path
     */
    @NonNull
    public File[] getDatabaseFiles(@NonNull String dbName) {
        // Resolves to /data/data/<app id>/databases, and File collapses the doubled slashes. The
        // prefix match also picks up companion files such as "jedai.db-journal".
        File[] files = new File(Environment.getDataDirectory(), "//data//" + mAppID + "//databases")
                .listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.startsWith(dbName);
                    }
                });
        return files != null ? files : new File[0];
    }

    /**
     * Get the log files directory
     *
     * @return Log files directory
     */
    @NonNull
    public File getLogFiles() {
        // This directory only exists once logging to files has been enabled. packLogs handles a
        // null listing.
        return new File(Environment.getDataDirectory(), "//data//" + mAppID + "//files//logs");
    }
}
