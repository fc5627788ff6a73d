package com.fenronor.jedai.core.internal;

/**
 * Stand-in for a missing statement array of repository.JedAIDatabaseHelper, holding the index
 * statements run when the database is created and by the upgrade to version 51. Its statements are
 * not in the source and no common contract defines them, so it is empty.
 */
public final class Report {

    public static final String[] TransportationModelExecutorImpl = {};
}
