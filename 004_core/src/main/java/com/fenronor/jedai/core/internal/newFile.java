package com.fenronor.jedai.core.internal;

/**
 * Stand-in for a missing statement array of repository.JedAIDatabaseHelper, holding the index
 * statements run when the database is created. Its statements are not in the source and no common
 * contract defines them, so it is empty.
 */
public class newFile {

    public static final String[] onEvent = {};
}
