/*
 * Supplies an AlarmManager for dependency injection. Each get() call takes a Context from the
 * provider and passes it to the module's provideAlarmManager. Instances come only from create,
 * because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager> {
    private final AlarmModule displacement;
    private final Provider<Context> contextProvider;

    private AlarmManagerFactory(AlarmModule displacement, Provider<Context> contextProvider) {
        this.displacement = displacement;
        this.contextProvider = contextProvider;
    }

    public static AlarmManagerFactory create(AlarmModule displacement, Provider<Context> contextProvider) {
        return new AlarmManagerFactory(displacement, contextProvider);
    }

    @Override
    public final AlarmManager get() {
        // If the module returns null, checkNotNullFromProvides throws rather than handing null to
        // the injector.
        return (AlarmManager) Preconditions.checkNotNullFromProvides(this.displacement.provideAlarmManager(this.contextProvider.get()));
    }
}
