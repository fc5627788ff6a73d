/*
 * Holds the options for producing a debugging-data zip: the target directory, the file name, and
 * boolean switches for the user id, encryption and each kind of content to pack. A chain of
 * constructors lets callers give a prefix of the arguments, each shorter form delegating to the
 * next longer one with a fixed default until the eleven-argument constructor assigns every field.
 * All fields are public and final, so a config cannot change after it is built.
 */
package com.fenronor.jedai.debugging.zip;

import java.io.File;

public class DebuggingDataZipConfig {
    /**
     * Stored as given, with no null or existence check here.
     */
    public final File directory;
    public final String zipFileName;
    public final boolean addUserId;
    public final boolean encrypt;
    public final boolean packLogs;
    public final boolean packDatabase;
    public final boolean packProfiles;
    public final boolean packMicroSegments;
    public final boolean packSchedule;
    public final boolean packSensors;
    public final boolean packJema;


    /**
     * Delegates with packDatabase true, so a five-argument config still packs the database by
     * default.
     */
    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs) {
        this(directory, zipFileName, addUserId, encrypt, packLogs, true);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs, boolean packDatabase) {
        // The default for packProfiles is false.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs, boolean packDatabase, boolean packProfiles) {
        // Fills both packSchedule and packMicroSegments with false.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles, false, false);
    }

    /**
     * Callers must pass packSchedule before packMicroSegments, the opposite of the field
     * declaration order, so swapping them silently sets the wrong flag.
     */
    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs, boolean packDatabase, boolean packProfiles,
                                  boolean packSchedule, boolean packMicroSegments) {
        // packSensors defaults to true here.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles,
                packSchedule ,packMicroSegments, true);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs, boolean packDatabase, boolean packProfiles,
                                  boolean packSchedule, boolean packMicroSegments, boolean packSensors) {
        // packJema defaults to true, completing the chain.
        this(directory, zipFileName, addUserId, encrypt, packLogs, packDatabase, packProfiles,
                packSchedule ,packMicroSegments, packSensors, true);
    }


    public DebuggingDataZipConfig(File directory, String zipFileName,
                                  boolean addUserId, boolean encrypt,
                                  boolean packLogs, boolean packDatabase, boolean packProfiles,
                                  boolean packSchedule, boolean packMicroSegments,
                                  boolean packSensors, boolean packJema) {
        // The only constructor that assigns fields; every other overload ends up here.
        this.directory = directory;
        this.zipFileName = zipFileName;
        this.addUserId = addUserId;
        this.encrypt = encrypt;
        this.packLogs = packLogs;
        this.packDatabase = packDatabase;
        this.packProfiles = packProfiles;
        this.packSchedule = packSchedule;
        this.packMicroSegments = packMicroSegments;
        this.packSensors = packSensors;
        this.packJema = packJema;
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId, boolean encrypt) {
        // packLogs defaults to false from this overload downward.
        this(directory, zipFileName, addUserId, encrypt, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName, boolean addUserId) {
        // encrypt defaults to false.
        this(directory, zipFileName, addUserId, false);
    }

    public DebuggingDataZipConfig(File directory, String zipFileName) {
        // Traced through the chain, new DebuggingDataZipConfig(dir, name) ends with addUserId,
        // encrypt, packLogs, packProfiles, packSchedule and packMicroSegments false, and
        // packDatabase, packSensors and packJema true.
        this(directory, zipFileName, false);
    }
}
