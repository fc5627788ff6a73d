package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Named;

import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * What JedAIApiComponent takes from the rest of the SDK: the clock, the preference and network
 * factories, the report identity, and the dispatchers of the main (API) and background threads.
 * Each is made once, on first use.
 */
public class CoreDependencies {
    private final Context context;
    private final Handler mainHandler;
    private SystemTime systemTime;
    private ISharedPreferencesFactory sharedPreferencesFactory;
    private INetworkFactory networkFactory;
    private ExternalUserIdHolder externalUserIdHolder;
    private RemoteConfigRepository remoteConfigRepository;
    private ReportIDCreator reportIdCreator;
    private HandlerDispatcher mainHandlerDispatcher;
    private HandlerDispatcher backgroundDispatcher;

    public CoreDependencies(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
    }

    public synchronized SystemTime systemTime() {
        if (systemTime == null) {
            systemTime = new DeviceSystemTime();
        }
        return systemTime;
    }

    public synchronized ISharedPreferencesFactory sharedPreferencesFactory() {
        if (sharedPreferencesFactory == null) {
            sharedPreferencesFactory = new SharedPreferencesFactory();
        }
        return sharedPreferencesFactory;
    }

    public synchronized INetworkFactory networkFactory() {
        if (networkFactory == null) {
            networkFactory = new ExecutorNetworkFactory();
        }
        return networkFactory;
    }

    public synchronized ExternalUserIdHolder externalUserIdHolder() {
        if (externalUserIdHolder == null) {
            externalUserIdHolder = new ExternalUserIdHolder(sharedPreferencesFactory());
        }
        return externalUserIdHolder;
    }

    public synchronized RemoteConfigRepository remoteConfigRepository() {
        if (remoteConfigRepository == null) {
            // The app's config (JedAI.setup with a config), with the remote config fetched through
            // the network factory merged in.
            remoteConfigRepository = new RemoteConfigRepository(JedAIApiWrapperThreadSafe.getSdkConfig(), networkFactory());
        }
        return remoteConfigRepository;
    }

    public synchronized ReportIDCreator reportIdCreator() {
        if (reportIdCreator == null) {
            reportIdCreator = new ReportIDCreator(context, sharedPreferencesFactory(), externalUserIdHolder(), remoteConfigRepository());
        }
        return reportIdCreator;
    }

    @Named("main")
    public synchronized HandlerDispatcher mainHandlerDispatcher() {
        if (mainHandlerDispatcher == null) {
            mainHandlerDispatcher = HandlerDispatcherKt.from(mainHandler, "main");
        }
        return mainHandlerDispatcher;
    }

    @Named("background")
    public synchronized HandlerDispatcher backgroundDispatcher() {
        if (backgroundDispatcher == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundDispatcher = HandlerDispatcherKt.from(new Handler(thread.getLooper()), "background");
        }
        return backgroundDispatcher;
    }
}
