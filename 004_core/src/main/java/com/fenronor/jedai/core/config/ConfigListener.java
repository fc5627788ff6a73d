package com.fenronor.jedai.core.config;

/**
 * A party that follows the SDK configuration; added and removed through
 * JedAIApiInternal.addConfigListener/removeConfigListener.
 */
public interface ConfigListener {
}
