package com.fenronor.jedai.core.internal;

/**
 * Stand-in for missing statement arrays of repository.JedAIDatabaseHelper: onEvent runs first in
 * the upgrade to version 51, executeInternal holds index statements run when the database is
 * created. Their statements are not in the source and no common contract defines them, so both
 * are empty.
 */
public class setData {

    public static final String[] onEvent = {};

    public static final String[] executeInternal = {};
}
