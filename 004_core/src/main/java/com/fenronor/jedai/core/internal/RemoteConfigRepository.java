package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.config.ConfigListener;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing repository of the SDK config: holds the config last fetched from the
 * config server (null until one is set; ReportIDCreator then puts in a default one) and the local
 * config the app sets, as the GeofenceConfig that the SDK's parts read.
 */
@Singleton
public class RemoteConfigRepository implements GeofenceConfig {

    public JedAISDKConfig config;

    private final JedAISDKLocalConfig localConfig = new JedAISDKLocalConfig();

    private final Set<ConfigListener> listeners = new LinkedHashSet<>();

    @Inject
    public RemoteConfigRepository() {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void refresh() {
    }

    @NonNull
    @Override
    public synchronized JedAISDKConfig sdkConfig() {
        if (config == null) {
            config = new JedAISDKConfig();
        }
        return config;
    }

    @NonNull
    @Override
    public JedAISDKLocalConfig localConfig() {
        return localConfig;
    }

    @Override
    public void reload() {
    }

    @Override
    public void reset() {
        config = null;
    }

    @Override
    public void addConfigListener(ConfigListener configListener) {
        listeners.add(configListener);
    }

    @Override
    public void removeConfigListener(ConfigListener configListener) {
        listeners.remove(configListener);
    }

    @Override
    public void setMicrosegmentGroups(Collection<MicrosegmentGroup> microsegmentGroups) {
        localConfig.setActiveMicrosegmentGroups(new HashSet<>(microsegmentGroups));
    }

    @Override
    public void setStatsTypes(Collection<Stats.Type> statsTypes) {
        localConfig.setActiveMicrosegmentsConsumer1(new HashSet<>(statsTypes));
    }

    @Override
    public void removeStrings(Collection<String> keys) {
    }

    @Override
    public void removeString(String key) {
    }

    @Override
    public Collection<Stats.Type> statsTypes() {
        return localConfig.getActiveMicrosegmentsConsumer1();
    }

    @Override
    public String configId() {
        return null;
    }
}
