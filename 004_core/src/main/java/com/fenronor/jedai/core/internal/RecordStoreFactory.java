package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordStoreFactory implements Factory<RecordStore> {
    private final Provider<RecordStoreConfig> configProvider;
    private final Provider<JedAIDatabaseHelper> helperProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<RecordStoreListener> listenerProvider;

    private RecordStoreFactory(Provider<RecordStoreConfig> configProvider, Provider<JedAIDatabaseHelper> helperProvider, Provider<SystemTime> timeProvider, Provider<RecordStoreListener> listenerProvider) {
        this.configProvider = configProvider;
        this.helperProvider = helperProvider;
        this.timeProvider = timeProvider;
        this.listenerProvider = listenerProvider;
    }

    public static RecordStoreFactory create(Provider<RecordStoreConfig> configProvider, Provider<JedAIDatabaseHelper> helperProvider, Provider<SystemTime> timeProvider, Provider<RecordStoreListener> listenerProvider) {
        return new RecordStoreFactory(configProvider, helperProvider, timeProvider, listenerProvider);
    }

    @Override
    public final RecordStore get() {
        return new RecordStore(this.configProvider.get(), this.helperProvider.get(), this.timeProvider.get(), this.listenerProvider.get());
    }
}
