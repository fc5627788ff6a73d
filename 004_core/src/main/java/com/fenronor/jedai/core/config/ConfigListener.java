package com.fenronor.jedai.core.config;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.config.JedAISDKConfig;

/**
 * A party that follows the SDK configuration; added and removed through
 * JedAIApiInternal.addConfigListener/removeConfigListener.
 */
public interface ConfigListener {

    /**
     * Called on the SDK's API thread when a fetched config changed the SDK config, with the config
     * now applied. A party that follows the config without acting on a change keeps this body.
     */
    default void onConfigChanged(@NonNull JedAISDKConfig config) {
    }
}
