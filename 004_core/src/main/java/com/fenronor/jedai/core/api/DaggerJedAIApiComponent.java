package com.fenronor.jedai.core.api;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.internal.Callbacks;
import com.fenronor.jedai.core.internal.ComponentFactory;
import com.fenronor.jedai.core.internal.CoreDependencies;
import com.fenronor.jedai.core.internal.DevToolsFactory;
import com.fenronor.jedai.core.internal.DevToolsImpl;
import com.fenronor.jedai.core.internal.JedAIApiImpl;
import com.fenronor.jedai.core.internal.JedAIApiInternalFactory;
import com.fenronor.jedai.core.internal.JedAIApiModule;
import com.fenronor.jedai.core.internal.JedAIDatabaseHelperFactory;
import com.fenronor.jedai.core.internal.ListenerRegistry;
import com.fenronor.jedai.core.internal.ModelExecutorProvider;
import com.fenronor.jedai.core.internal.OnCanceledListener;
import com.fenronor.jedai.core.internal.TaskExecutor;
import com.fenronor.jedai.core.internal.getEntities;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.service.JedAIForegroundService;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

import kotlinx.coroutines.android.HandlerDispatcher;

/**
 * Object graph of the public API: the engine and what the API wrapper has injected. Values from
 * the rest of the SDK come from the CoreDependencies given to the builder.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerJedAIApiComponent implements JedAIApiComponent {
  public Provider<Context> contextProvider;

  public Provider<Handler> mainHandlerProvider;

  public Provider<JedAIApiInternal> providesJedAiApiInternalProvider;

  public Provider<JedAIDatabaseHelper> jedAIDatabaseHelperProvider;

  public Provider<DevToolsImpl> devToolsProvider;

  public Provider<getEntities> getEntitiesProvider;

  public Provider<OnCanceledListener> onCanceledListenerProvider;

  public Provider<JedAIApiImpl> jedAIApiImplProvider;

  public Provider<TaskExecutor> taskExecutorProvider;

  public final CoreDependencies coreDependencies;

  public DaggerJedAIApiComponent(JedAIApiModule jedAIApiModuleParam,
      CoreDependencies coreDependenciesParam, Context contextParam, Handler mainHandlerParam) {
    this.coreDependencies = coreDependenciesParam;
    initialize(jedAIApiModuleParam, contextParam, mainHandlerParam);
  }

  public static JedAIApiComponent.Builder builder() {
    return new Builder();
  }

  // Order matters: each factory keeps the provider references it is given, so a provider field
  // must be assigned before any line that passes it on.
  private void initialize(final JedAIApiModule jedAIApiModuleParam, final Context contextParam,
      final Handler mainHandlerParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.mainHandlerProvider = InstanceFactory.create(mainHandlerParam);
    this.providesJedAiApiInternalProvider = JedAIApiInternalFactory.create(jedAIApiModuleParam);
    this.jedAIDatabaseHelperProvider = DoubleCheck.provider(JedAIDatabaseHelperFactory.create(contextProvider));
    this.devToolsProvider = DoubleCheck.provider(DevToolsFactory.create());
    this.getEntitiesProvider = DoubleCheck.provider(new Provider<getEntities>() {
      @Override
      public getEntities get() {
        // The SDK's location and activity inputs join this set with their own jobs.
        return new getEntities(Collections.<Callbacks>emptySet());
      }
    });
    this.onCanceledListenerProvider = DoubleCheck.provider(new Provider<OnCanceledListener>() {
      @Override
      public OnCanceledListener get() {
        return new OnCanceledListener(getEntitiesProvider.get());
      }
    });
    this.jedAIApiImplProvider = DoubleCheck.provider(new Provider<JedAIApiImpl>() {
      @Override
      public JedAIApiImpl get() {
        return new JedAIApiImpl(contextProvider.get(), mainHandlerProvider.get(), listenerRegistry(),
            jedAIDatabaseHelperProvider.get(), coreDependencies.reportIdCreator(),
            coreDependencies.externalUserIdHolder(), coreDependencies.remoteConfigRepository(),
            devToolsProvider.get(), onCanceledListenerProvider.get());
      }
    });
    this.taskExecutorProvider = DoubleCheck.provider(new Provider<TaskExecutor>() {
      @Override
      public TaskExecutor get() {
        return new TaskExecutor(mainHandlerProvider.get());
      }
    });
  }

  // The engine hands its events to the listeners that the API wrapper registered.
  private ListenerRegistry listenerRegistry() {
    return ((JedAIApiWrapperThreadSafe) providesJedAiApiInternalProvider.get()).listenerRegistry;
  }

  @Override
  public Context providesContext() {
    return contextProvider.get();
  }

  @Override
  public SystemTime provideSystemTime() {
    return Preconditions.checkNotNull(coreDependencies.systemTime(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HandlerDispatcher provideMainHandlerDispatcher() {
    return Preconditions.checkNotNull(coreDependencies.mainHandlerDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HandlerDispatcher provideBackgroundHandlerDispatcher() {
    return Preconditions.checkNotNull(coreDependencies.backgroundDispatcher(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ISharedPreferencesFactory provideSharedPreferencesFactory() {
    return Preconditions.checkNotNull(coreDependencies.sharedPreferencesFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public INetworkFactory provideNetworkFactory() {
    return Preconditions.checkNotNull(coreDependencies.networkFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public JedAIApiInternal providesJedAiApiInternal() {
    return providesJedAiApiInternalProvider.get();
  }

  @Override
  public void inject(JedAIApiWrapperThreadSafe jedAIApiWrapperThreadSafe) {
    jedAIApiWrapperThreadSafe.componentFactory = new ComponentFactory();
    jedAIApiWrapperThreadSafe.apiImplProvider = DoubleCheck.lazy(jedAIApiImplProvider);
    jedAIApiWrapperThreadSafe.clock = provideSystemTime();
    jedAIApiWrapperThreadSafe.modelExecutorProvider = new ModelExecutorProvider();
    // Set last: callers blocked on the wrapper go ahead once the task executor is there.
    jedAIApiWrapperThreadSafe.taskExecutor = taskExecutorProvider.get();
  }

  @Override
  public void inject(JedAIForegroundService jedAIForegroundService) {
    jedAIForegroundService.successListener = getEntitiesProvider.get();
  }

  public static final class Builder implements JedAIApiComponent.Builder {
    public Context context;

    public Handler mainHandler;

    public CoreDependencies coreDependencies;

    public Builder() {
    }

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder mainHandler(Handler handler) {
      this.mainHandler = Preconditions.checkNotNull(handler);
      return this;
    }

    @Override
    public Builder dependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Preconditions.checkNotNull(coreDependencies);
      return this;
    }

    @Override
    public JedAIApiComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(mainHandler, Handler.class);
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new DaggerJedAIApiComponent(new JedAIApiModule(), coreDependencies, context, mainHandler);
    }
  }
}
