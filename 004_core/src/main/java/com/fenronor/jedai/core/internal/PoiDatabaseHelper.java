package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

/**
 * The database the personal POIs are kept in, as a PersonalPoiManager hands it out
 * (getPersonalPoiDatabaseHelper): the SDK database.
 */
public final class PoiDatabaseHelper {

    private final JedAIDatabaseHelper databaseHelper;

    public PoiDatabaseHelper(JedAIDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
