package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.config.JedAISDKLocalConfig;
import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.network.INetworkFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing repository of the SDK config: holds the config that applies (null
 * until one is set; ReportIDCreator then puts in a default one) and the local config the app sets,
 * as the GeofenceConfig that the SDK's parts read. The config that applies is the app's config
 * (the one given to JedAI.setup, else the defaults) with the config last fetched from the config
 * server merged in: the server's values replace the app's key by key, what the server leaves out
 * keeps the app's value, and the app's local part (FenronorLocalConfig) is never taken from the
 * server. refresh() fetches the config from the config URL of the local part (the config server
 * by default) through the RequestSender; the config listeners hear of every change it makes.
 */
@Singleton
public class RemoteConfigRepository implements GeofenceConfig {

    private static final JedAILogger LOGGER = JedAILogger.getLogger(RemoteConfigRepository.class);

    public JedAISDKConfig config;

    private final JedAISDKLocalConfig localConfig = new JedAISDKLocalConfig();

    private ConfigListenerHolder listeners = new ConfigListenerHolder();

    @Nullable
    private final JedAISDKConfig appConfig;

    @Nullable
    private final RequestQueue queue;

    @Nullable
    private final RequestSender sender;

    // the config the server gave last, as it came
    @Nullable
    private String served;

    @Inject
    public RemoteConfigRepository() {
        this(null, null);
    }

    /**
     * @param appConfig      the app's config, or null for the defaults
     * @param networkFactory fetches the config; null leaves the config server out
     */
    public RemoteConfigRepository(@Nullable JedAISDKConfig appConfig, @Nullable INetworkFactory networkFactory) {
        this.appConfig = appConfig;
        if (networkFactory != null) {
            queue = new RequestQueue(this::apply);
            sender = new RequestSender(queue, networkFactory);
        } else {
            queue = null;
            sender = null;
        }
        if (appConfig != null) {
            config = compose(null);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Fetches the config from the config server and applies it; a config that cannot be fetched
     * leaves the config as it is.
     */
    @Override
    public void refresh() {
        if (sender == null) {
            return;
        }
        String url = sdkConfig().getFenronorLocalConfig().getConfigUrl();
        LOGGER.info("fetching the config from " + url);
        queue.add(new ConfigRequest(url, queue));
        sender.sendRequests();
    }

    @NonNull
    @Override
    public synchronized JedAISDKConfig sdkConfig() {
        if (config == null) {
            config = compose(served);
        }
        return config;
    }

    @NonNull
    @Override
    public JedAISDKLocalConfig localConfig() {
        return localConfig;
    }

    /**
     * Applies the app's config and the config last fetched again.
     */
    @Override
    public void reload() {
        update(compose(served));
    }

    @Override
    public void reset() {
        config = null;
        served = null;
    }

    @Override
    public void addConfigListener(ConfigListener configListener) {
        listeners.listeners.add(configListener);
    }

    @Override
    public void removeConfigListener(ConfigListener configListener) {
        listeners.listeners.remove(configListener);
    }

    /**
     * The config listeners are those of the holder from now on (the API wrapper keeps the ones
     * the app adds in it); those added so far join them.
     */
    public void useListeners(@NonNull ConfigListenerHolder holder) {
        holder.listeners.addAll(listeners.listeners);
        listeners = holder;
    }

    /**
     * Applies a config the server gave (its JSON text); a text that is no JSON object changes
     * nothing.
     */
    void apply(@NonNull String body) {
        try {
            new JSONObject(body);
        } catch (JSONException e) {
            LOGGER.warning("the config server gave no config: " + e.getMessage());
            return;
        }
        served = body;
        update(compose(body));
    }

    private void update(@NonNull JedAISDKConfig updated) {
        String before = config == null ? null : config.toString();
        config = updated;
        if (updated.toString().equals(before)) {
            LOGGER.info("config unchanged");
            return;
        }
        LOGGER.info("config applied: " + updated);
        for (ConfigListener listener : new ArrayList<>(listeners.listeners)) {
            listener.onConfigChanged(updated);
        }
    }

    // The app's config (or the defaults) with the served config merged in.
    @NonNull
    private JedAISDKConfig compose(@Nullable String servedConfig) {
        JedAISDKConfig composed = new JedAISDKConfig();
        try {
            if (appConfig != null) {
                ConfigJsonMerger.merge(composed.getFenronorDefaultConfig(),
                        new JSONObject(appConfig.getFenronorDefaultConfig().toString()));
                composed.setFenronorLocalConfig(appConfig.getFenronorLocalConfig());
            }
            if (servedConfig != null) {
                JSONObject defaults = new JSONObject(servedConfig).optJSONObject(JedAISDKConfig.FENRONOR_DEFAULT_CONFIG);
                if (defaults != null) {
                    ConfigJsonMerger.merge(composed.getFenronorDefaultConfig(), defaults);
                }
            }
        } catch (JSONException e) {
            LOGGER.warning("config could not be read: " + e.getMessage());
        }
        return composed;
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
