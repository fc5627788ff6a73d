/*
 * Dagger factory that builds a setContextClickable from a PersonalPoiManager taken from its
 * provider, giving a new instance on each get call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.poi.PersonalPoiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class setSaveEnabled implements Factory<setContextClickable> {
    private final Provider<PersonalPoiManager> managerProvider;

    private setSaveEnabled(Provider<PersonalPoiManager> provider) {
        this.managerProvider = provider;
    }

    /**
     * The constructor is private, so this is how the factory is created.
     */
    public static setSaveEnabled setVersion(Provider<PersonalPoiManager> managerProvider) {
        return new setSaveEnabled(managerProvider);
    }

    @Override
    public final setContextClickable get() {
        return new setContextClickable(this.managerProvider.get());
    }
}
