package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing repository of the remote SDK config: holds the config last fetched
 * from the config server (null until one is set; ReportIDCreator then puts in a default one).
 */
@Singleton
public class RemoteConfigRepository {

    public JedAISDKConfig config;

    @Inject
    public RemoteConfigRepository() {
    }
}
