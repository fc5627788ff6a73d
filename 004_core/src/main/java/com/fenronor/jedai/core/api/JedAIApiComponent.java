/*
 * Dagger component that puts together CoreModule and JedAIApiModule with an external
 * CoreDependencies object. It exposes the context, clock, two qualified dispatchers, preference
 * and network factories and the internal API instance, and it injects fields into the thread-safe
 * API wrapper, the foreground service and the transition receiver. Keep on each provision method
 * stops code shrinking from removing these entry points.
 */
package com.fenronor.jedai.core.api;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Keep;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.internal.CoreDependencies;
import com.fenronor.jedai.core.internal.CoreModule;
import com.fenronor.jedai.core.internal.JedAIApiModule;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.service.JedAIForegroundService;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;

import kotlinx.coroutines.android.HandlerDispatcher;

@Keep
@Component(modules = {CoreModule.class, JedAIApiModule.class}, dependencies = CoreDependencies.class)
public interface JedAIApiComponent {

    @Keep
    Context providesContext();

    @Keep
    SystemTime provideSystemTime();

    // The main and background dispatchers share one type, so the Named qualifier is what tells
    // them apart; a caller asking for the wrong name gets the other thread.
    @Keep
    @Named("main")
    HandlerDispatcher provideMainHandlerDispatcher();

    @Keep
    @Named("background")
    HandlerDispatcher provideBackgroundHandlerDispatcher();

    @Keep
    ISharedPreferencesFactory provideSharedPreferencesFactory();

    @Keep
    INetworkFactory provideNetworkFactory();

    @Keep
    JedAIApiInternal providesJedAiApiInternal();

    void inject(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe);

    void inject(JedAIForegroundService jedAIForegroundService);

    void inject(TransitionBroadcastReceiver transitionBroadcastReceiver);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder context(Context context);

        @BindsInstance
        Builder mainHandler(@Named("main") Handler handler);

        /**
         * The generated builder requires this dependency along with both bound instances, and
         * build fails with an IllegalStateException if any of them was never set.
         */
        Builder dependencies(CoreDependencies coreDependencies);

        JedAIApiComponent build();
    }
}
