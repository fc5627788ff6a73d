package com.fenronor.jedai.core.api;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.internal.ActivityRecognitionManager;
import com.fenronor.jedai.core.internal.ActivityTransitionDispatcher;
import com.fenronor.jedai.core.internal.ActivityTransitionRegistrar;
import com.fenronor.jedai.core.internal.ActivityTransitionSource;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.internal.GeofencingManager;
import com.fenronor.jedai.core.clustering.ClusterManager;
import com.fenronor.jedai.core.clustering.ClusterModule;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.clustering.ParkingCluster;
import com.fenronor.jedai.core.clustering.VisitCluster;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmImpl;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule;
import com.fenronor.jedai.core.internal.ActivityTransitionSegmenter;
import com.fenronor.jedai.core.internal.DefaultPersonalPoiManager;
import com.fenronor.jedai.core.internal.JedAiApiInternal;
import com.fenronor.jedai.core.internal.PersonalPlacesUpdater;
import com.fenronor.jedai.core.internal.PoiRepositoryImpl;
import com.fenronor.jedai.core.internal.PoiResolverImpl;
import com.fenronor.jedai.core.internal.PoiScaleFactory;
import com.fenronor.jedai.core.internal.PoiSourceImpl;
import com.fenronor.jedai.core.internal.PoiStoreImpl;
import com.fenronor.jedai.core.internal.TaskExecutors;
import com.fenronor.jedai.core.internal.VisitPoiRegistrar;
import com.fenronor.jedai.stubs.transportation.TransportationModelStandIn;
import com.fenronor.jedai.core.internal.Callbacks;
import com.fenronor.jedai.core.internal.ComponentFactory;
import com.fenronor.jedai.core.internal.CoreDependencies;
import com.fenronor.jedai.core.internal.DevToolsFactory;
import com.fenronor.jedai.core.internal.DevToolsImpl;
import com.fenronor.jedai.core.internal.FusedLocationRequest;
import com.fenronor.jedai.core.internal.JedAIApiImpl;
import com.fenronor.jedai.core.internal.JedAIApiInternalFactory;
import com.fenronor.jedai.core.internal.JedAIApiModule;
import com.fenronor.jedai.core.internal.JedAIDatabaseHelperFactory;
import com.fenronor.jedai.core.internal.EventListenerRegistry;
import com.fenronor.jedai.core.internal.ModelExecutorProvider;
import com.fenronor.jedai.core.internal.OnCanceledListener;
import com.fenronor.jedai.core.internal.TaskExecutor;
import com.fenronor.jedai.core.internal.getEntities;
import com.fenronor.jedai.core.internal.CallbacksSource;
import com.fenronor.jedai.core.internal.LocationEventHub;
import com.fenronor.jedai.core.internal.PressureListenerRegistry;
import com.fenronor.jedai.core.internal.SensorCollector;
import com.fenronor.jedai.core.internal.SensorListenerRegistry;
import com.fenronor.jedai.core.internal.SensorsRecorder;
import com.fenronor.jedai.core.internal.LocationFanOut;
import com.fenronor.jedai.core.internal.LocationModeMonitor;
import com.fenronor.jedai.core.internal.LocationProvider;
import com.fenronor.jedai.core.internal.LocationRequestConfig;
import com.fenronor.jedai.core.internal.PermissionChecker;
import com.fenronor.jedai.core.internal.PermissionValidator;
import com.fenronor.jedai.core.internal.PlaybackController;
import com.fenronor.jedai.core.internal.PreferenceTimeStore;
import com.fenronor.jedai.core.internal.PrivacyChecker;
import com.fenronor.jedai.core.internal.ActivityDAO;
import com.fenronor.jedai.core.internal.ReportActivityStore;
import com.fenronor.jedai.core.internal.ReportFactoryProvider;
import com.fenronor.jedai.core.internal.ReportMetaDataWriter;
import com.fenronor.jedai.core.internal.ReportsManager;
import com.fenronor.jedai.core.internal.ScheduleProvider;
import com.fenronor.jedai.core.internal.getErrorString;
import com.fenronor.jedai.core.internal.TimerScheduler;
import com.fenronor.jedai.core.internal.RemoteConfigRepository;
import com.fenronor.jedai.core.internal.SafeParcelable;
import com.fenronor.jedai.core.internal.StatsEngine;
import com.fenronor.jedai.core.internal.StatsModule;
import com.fenronor.jedai.core.internal.VisitManager;
import com.fenronor.jedai.core.internal.create;
import com.fenronor.jedai.core.internal.getInterval;
import com.fenronor.jedai.core.internal.setActivated;
import com.fenronor.jedai.core.internal.PlaybackSystemTime;
import com.fenronor.jedai.core.internal.updateActivityWithType;
import com.fenronor.jedai.core.internal.ActivityHistoryStore;
import com.fenronor.jedai.core.internal.EventDispatcher;
import com.fenronor.jedai.core.internal.TripHistory;
import com.fenronor.jedai.core.internal.VisitDatabase;
import com.fenronor.jedai.core.internal.VisitDetector;
import com.fenronor.jedai.core.internal.VisitDetectorImpl;
import com.fenronor.jedai.core.internal.VisitDistanceChecker;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.service.JedAIForegroundService;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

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

  public Provider<SystemTime> systemTimeProvider;

  public Provider<LocationHistory> locationHistoryProvider;

  public Provider<LocationFanOut> locationFanOutProvider;

  public Provider<ActivityTransitionSegmenter> activityTransitionSegmenterProvider;

  public Provider<ActivityRecognitionManager> activityRecognitionManagerProvider;

  public Provider<create> visitStoreProvider;

  public Provider<VisitManager> visitManagerProvider;

  public Provider<PlaybackController> playbackControllerProvider;

  public Provider<getEntities> getEntitiesProvider;

  public Provider<OnCanceledListener> onCanceledListenerProvider;

  public Provider<JedAIApiImpl> jedAIApiImplProvider;

  public Provider<ClusterManager> clusterManagerProvider;

  public Provider<DefaultPersonalPoiManager> personalPoiManagerProvider;

  public Provider<PersonalPlacesUpdater> personalPlacesUpdaterProvider;

  public Provider<GeofencingManager> geofencingManagerProvider;

  public Provider<PoiRepositoryImpl> poiRepositoryProvider;

  public Provider<PoiSourceImpl> poiSourceProvider;

  public Provider<VisitPoiRegistrar> visitPoiRegistrarProvider;

  public Provider<TaskExecutor> taskExecutorProvider;

  public Provider<TripHistory> tripHistoryProvider;

  public Provider<VisitDetector> visitDetectorProvider;

  public Provider<PreferenceTimeStore> reportSinkProvider;

  public Provider<TimerScheduler> timerSchedulerProvider;

  public Provider<ReportMetaDataWriter> reportMetaDataProvider;

  public Provider<ReportsManager> reportsManagerProvider;

  public Provider<StatsEngine> statsEngineProvider;

  public Provider<ScheduleProvider> scheduleProvider;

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
    // In playback mode the SDK runs on the recording's clock and takes its locations from the
    // recording instead of the live sources.
    final PlaybackConfig playbackConfig = JedAIApiWrapperThreadSafe.playbackConfig != null
        ? JedAIApiWrapperThreadSafe.playbackConfig : new PlaybackConfig(false);
    this.systemTimeProvider = DoubleCheck.provider(new Provider<SystemTime>() {
      @Override
      public SystemTime get() {
        return playbackConfig.isPlaybackMode() ? new PlaybackSystemTime() : coreDependencies.systemTime();
      }
    });
    this.reportSinkProvider = DoubleCheck.provider(new Provider<PreferenceTimeStore>() {
      @Override
      public PreferenceTimeStore get() {
        return new PreferenceTimeStore(contextProvider.get(), coreDependencies.sharedPreferencesFactory(), systemTimeProvider.get());
      }
    });
    this.timerSchedulerProvider = DoubleCheck.provider(new Provider<TimerScheduler>() {
      @Override
      public TimerScheduler get() {
        // The timers pulse on the device's clock, as their handler runs, also in playback mode.
        return new TimerScheduler(mainHandlerProvider.get(), reportSinkProvider.get(), coreDependencies.systemTime());
      }
    });
    this.reportMetaDataProvider = DoubleCheck.provider(new Provider<ReportMetaDataWriter>() {
      @Override
      public ReportMetaDataWriter get() {
        return new ReportMetaDataWriter(contextProvider.get(), coreDependencies.remoteConfigRepository(), systemTimeProvider.get());
      }
    });
    // The user's typical week, from the visits of the clustered places and the activities.
    this.scheduleProvider = DoubleCheck.provider(new Provider<ScheduleProvider>() {
      @Override
      public ScheduleProvider get() {
        return new ScheduleProvider(new getErrorString(jedAIDatabaseHelperProvider.get(),
            new HomeOfficeClusterCalculator(), systemTimeProvider.get()));
      }
    });
    // The SDK's own report inventory; the parts its other factories read come in with their jobs.
    this.reportsManagerProvider = DoubleCheck.provider(new Provider<ReportsManager>() {
      @Override
      public ReportsManager get() {
        Context context = contextProvider.get();
        RemoteConfigRepository config = coreDependencies.remoteConfigRepository();
        ReportFactoryProvider inventory = new ReportFactoryProvider(context, reportSinkProvider.get(), systemTimeProvider.get(),
            coreDependencies.reportIdCreator(), null, reportMetaDataProvider.get(), config, null, null, null,
            coreDependencies.sharedPreferencesFactory(), scheduleProvider.get(), new PrivacyChecker(config));
        return new ReportsManager(new ReportActivityStore(context, coreDependencies.sharedPreferencesFactory()),
            reportSinkProvider.get(), systemTimeProvider.get(), coreDependencies.networkFactory(), timerSchedulerProvider.get(),
            inventory);
      }
    });
    this.locationHistoryProvider = DoubleCheck.provider(new Provider<LocationHistory>() {
      @Override
      public LocationHistory get() {
        return new LocationHistory(jedAIDatabaseHelperProvider.get(), systemTimeProvider.get());
      }
    });
    this.activityTransitionSegmenterProvider = DoubleCheck.provider(new Provider<ActivityTransitionSegmenter>() {
      @Override
      public ActivityTransitionSegmenter get() {
        // The transportation model's native library is absent: its stand-in classifies.
        return new ActivityTransitionSegmenter(jedAIDatabaseHelperProvider.get(), locationHistoryProvider.get(),
            new TransportationModelStandIn());
      }
    });
    this.activityRecognitionManagerProvider = DoubleCheck.provider(new Provider<ActivityRecognitionManager>() {
      @Override
      public ActivityRecognitionManager get() {
        return new ActivityRecognitionManager(contextProvider.get());
      }
    });
    this.locationFanOutProvider = DoubleCheck.provider(new Provider<LocationFanOut>() {
      @Override
      public LocationFanOut get() {
        return new LocationFanOut(locationHistoryProvider.get());
      }
    });
    this.visitStoreProvider = DoubleCheck.provider(new Provider<create>() {
      @Override
      public create get() {
        return new create(jedAIDatabaseHelperProvider.get());
      }
    });
    this.visitManagerProvider = DoubleCheck.provider(new Provider<VisitManager>() {
      @Override
      public VisitManager get() {
        RemoteConfigRepository config = coreDependencies.remoteConfigRepository();
        getInterval detection = new getInterval(contextProvider.get(), new updateActivityWithType(),
            systemTimeProvider.get(), locationFanOutProvider.get(), visitStoreProvider.get(),
            locationHistoryProvider.get());
        return new VisitManager(detection, visitStoreProvider.get(), config,
            new setActivated(new PrivacyChecker(config), null, config, reportsManagerProvider.get()));
      }
    });
    this.playbackControllerProvider = DoubleCheck.provider(new Provider<PlaybackController>() {
      @Override
      public PlaybackController get() {
        PlaybackSystemTime clock = playbackConfig.isPlaybackMode()
            ? (PlaybackSystemTime) systemTimeProvider.get() : new PlaybackSystemTime();
        return new PlaybackController(playbackConfig, clock, mainHandlerProvider.get(), locationFanOutProvider.get());
      }
    });
    this.getEntitiesProvider = DoubleCheck.provider(new Provider<getEntities>() {
      @Override
      public getEntities get() {
        Set<Callbacks> inputs = new HashSet<>();
        if (!playbackConfig.isPlaybackMode()) {
          Context context = contextProvider.get();
          LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
          SafeParcelable registry = new SafeParcelable(new LocationEventHub());
          inputs.add(new CallbacksSource(new LocationProvider(context, new PermissionValidator(), locationManager, registry, mainHandlerProvider.get()),
              registry, new LocationRequestConfig(0L, 0f), mainHandlerProvider.get(), locationFanOutProvider.get()));
          SafeParcelable fusedRegistry = new SafeParcelable(new LocationEventHub());
          inputs.add(new CallbacksSource(new FusedLocationRequest(context, new PermissionValidator(), fusedRegistry, mainHandlerProvider.get()),
              fusedRegistry, new LocationRequestConfig(0L, 0f), mainHandlerProvider.get(), locationFanOutProvider.get()));
          ActivityTransitionDispatcher transitionDispatcher = new ActivityTransitionDispatcher(new LocationEventHub());
          inputs.add(new ActivityTransitionSource(new ActivityTransitionRegistrar(context,
              new PermissionChecker(context, new PermissionValidator(), new LocationModeMonitor(context)),
              activityRecognitionManagerProvider.get(), transitionDispatcher),
              transitionDispatcher, activityTransitionSegmenterProvider.get(), mainHandlerProvider.get()));
        }
        return new getEntities(inputs);
      }
    });
    this.onCanceledListenerProvider = DoubleCheck.provider(new Provider<OnCanceledListener>() {
      @Override
      public OnCanceledListener get() {
        return new OnCanceledListener(getEntitiesProvider.get());
      }
    });
    this.clusterManagerProvider = DoubleCheck.provider(new Provider<ClusterManager>() {
      @Override
      public ClusterManager get() {
        ClusteringAlgorithm algorithm = new ClusteringAlgorithmModule().provideClusteringAlgorithm(new ClusteringAlgorithmImpl());
        return new ClusterModule().provideClusterManager(algorithm,
            new ParkingCluster(algorithm, jedAIDatabaseHelperProvider.get()),
            new VisitCluster(algorithm, jedAIDatabaseHelperProvider.get()), visitManagerProvider.get());
      }
    });
    this.personalPoiManagerProvider = DoubleCheck.provider(new Provider<DefaultPersonalPoiManager>() {
      @Override
      public DefaultPersonalPoiManager get() {
        return new DefaultPersonalPoiManager(providesJedAiApiInternalProvider.get());
      }
    });
    this.personalPlacesUpdaterProvider = DoubleCheck.provider(new Provider<PersonalPlacesUpdater>() {
      @Override
      public PersonalPlacesUpdater get() {
        return new PersonalPlacesUpdater(contextProvider.get(), new EngineEvents(),
            personalPoiManagerProvider.get(), new HomeOfficeClusterCalculator(), jedAIDatabaseHelperProvider.get(),
            systemTimeProvider.get());
      }
    });
    this.poiRepositoryProvider = DoubleCheck.provider(new Provider<PoiRepositoryImpl>() {
      @Override
      public PoiRepositoryImpl get() {
        return new PoiRepositoryImpl(jedAIDatabaseHelperProvider.get(), coreDependencies.networkFactory());
      }
    });
    this.poiSourceProvider = DoubleCheck.provider(new Provider<PoiSourceImpl>() {
      @Override
      public PoiSourceImpl get() {
        return new PoiSourceImpl(contextProvider.get(), new PoiScaleFactory(systemTimeProvider.get()),
            poiRepositoryProvider.get(), personalPoiManagerProvider.get());
      }
    });
    this.visitPoiRegistrarProvider = DoubleCheck.provider(new Provider<VisitPoiRegistrar>() {
      @Override
      public VisitPoiRegistrar get() {
        return new VisitPoiRegistrar(new EngineEvents(), new PoiStoreImpl(poiSourceProvider.get(), new PoiResolverImpl()),
            visitManagerProvider.get(), new TaskExecutors.Worker(mainHandlerProvider.get()),
            coreDependencies.backgroundDispatcher());
      }
    });
    this.geofencingManagerProvider = DoubleCheck.provider(new Provider<GeofencingManager>() {
      @Override
      public GeofencingManager get() {
        GeofencingManager geofencing = new GeofencingManager(personalPoiManagerProvider.get(), poiSourceProvider.get(),
            new GeofenceUtils(mainHandlerProvider.get()), new JedAIEventListener() {
              @Override
              public void onEvent(JedAIEvent event) {
                jedAIApiImplProvider.get().raise(event);
              }
            }, new File(contextProvider.get().getFilesDir(), "geofence").getAbsolutePath(),
            coreDependencies.networkFactory());
        locationFanOutProvider.get().add(geofencing);
        return geofencing;
      }
    });
    this.tripHistoryProvider = DoubleCheck.provider(new Provider<TripHistory>() {
      @Override
      public TripHistory get() {
        // The trip history listens on the engine for in-vehicle activity ends.
        return new TripHistory(contextProvider.get(), jedAIDatabaseHelperProvider.get(), systemTimeProvider.get(),
            new EngineEvents());
      }
    });
    this.visitDetectorProvider = DoubleCheck.provider(new Provider<VisitDetector>() {
      @Override
      public VisitDetector get() {
        // The flight detection listens to the engine's visit starts; flights found become trips.
        return new VisitDetectorImpl(new EngineEvents(), visitStoreProvider.get(), new VisitDatabase(locationHistoryProvider.get()),
            new ActivityHistoryStore(jedAIDatabaseHelperProvider.get()), new VisitDistanceChecker(),
            tripHistoryProvider.get());
      }
    });
    this.statsEngineProvider = DoubleCheck.provider(new Provider<StatsEngine>() {
      @Override
      public StatsEngine get() {
        return new StatsModule().provideStatsEngine(jedAIDatabaseHelperProvider.get(), systemTimeProvider.get(),
            coreDependencies.remoteConfigRepository(), personalPoiManagerProvider.get(), new HomeOfficeClusterCalculator());
      }
    });
    this.jedAIApiImplProvider = DoubleCheck.provider(new Provider<JedAIApiImpl>() {
      @Override
      public JedAIApiImpl get() {
        // The config listeners the app adds through the API wrapper hear of the config's changes.
        coreDependencies.remoteConfigRepository().useListeners(
            ((JedAIApiWrapperThreadSafe) providesJedAiApiInternalProvider.get()).baseRequest);
        return new JedAIApiImpl(contextProvider.get(), mainHandlerProvider.get(), listenerRegistry(),
            jedAIDatabaseHelperProvider.get(), coreDependencies.reportIdCreator(),
            coreDependencies.externalUserIdHolder(), coreDependencies.remoteConfigRepository(),
            devToolsProvider.get(), onCanceledListenerProvider.get(), visitManagerProvider.get(),
            visitStoreProvider.get(), locationHistoryProvider.get(), playbackControllerProvider.get(),
            activityTransitionSegmenterProvider.get(), clusterManagerProvider.get(),
            personalPoiManagerProvider.get(), personalPlacesUpdaterProvider.get(), geofencingManagerProvider.get(),
            poiSourceProvider.get(), poiRepositoryProvider.get(), visitPoiRegistrarProvider.get(),
            tripHistoryProvider.get(), visitDetectorProvider.get(),
            timerSchedulerProvider.get(), reportsManagerProvider.get(), reportMetaDataProvider.get(),
            statsEngineProvider.get(), scheduleProvider.get(), sensorsRecorder());
      }
    });
    this.taskExecutorProvider = DoubleCheck.provider(new Provider<TaskExecutor>() {
      @Override
      public TaskExecutor get() {
        return new TaskExecutor(mainHandlerProvider.get());
      }
    });
  }

  // The engine is what the SDK's own parts listen on (they register once it runs), under the two
  // names their callers give that registration.
  private final class EngineEvents implements JedAiApiInternal, EventDispatcher {
    @Override
    public void registerEventListener(JedAIEventListener listener, EventConfig config) {
      jedAIApiImplProvider.get().registerEventListener(listener, config);
    }

    @Override
    public void unregisterEventListener(JedAIEventListener listener) {
      jedAIApiImplProvider.get().unregisterEventListener(listener);
    }

    @Override
    public void addListener(JedAIEventListener listener, EventConfig config) {
      registerEventListener(listener, config);
    }

    @Override
    public void removeListener(JedAIEventListener listener) {
      unregisterEventListener(listener);
    }
  }

  // The engine hands its events to the listeners that the API wrapper registered.
  private EventListenerRegistry listenerRegistry() {
    return ((JedAIApiWrapperThreadSafe) providesJedAiApiInternalProvider.get()).listenerRegistry;
  }

  // DevTools' sensors recording: the accelerometer's collector and registry, and the pressure
  // sensor's registry, on the device's SensorManager.
  private SensorsRecorder sensorsRecorder() {
    Context context = contextProvider.get();
    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    SensorListenerRegistry accelerometer = new SensorListenerRegistry(new LocationEventHub());
    return new SensorsRecorder(context, sensorManager, new SensorCollector(sensorManager, accelerometer), accelerometer,
        new PressureListenerRegistry(new LocationEventHub()), mainHandlerProvider.get());
  }

  @Override
  public Context providesContext() {
    return contextProvider.get();
  }

  @Override
  public SystemTime provideSystemTime() {
    return Preconditions.checkNotNull(systemTimeProvider.get(), "Cannot return null from a non-@Nullable component method");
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
    jedAIApiWrapperThreadSafe.activityDao = new ActivityDAO(provideSystemTime(), timerSchedulerProvider.get());
    // Set last: callers blocked on the wrapper go ahead once the task executor is there.
    jedAIApiWrapperThreadSafe.taskExecutor = taskExecutorProvider.get();
  }

  @Override
  public void inject(JedAIForegroundService jedAIForegroundService) {
    jedAIForegroundService.successListener = getEntitiesProvider.get();
  }

  @Override
  public void inject(TransitionBroadcastReceiver transitionBroadcastReceiver) {
    transitionBroadcastReceiver.mTransitionSensor = activityRecognitionManagerProvider.get();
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
