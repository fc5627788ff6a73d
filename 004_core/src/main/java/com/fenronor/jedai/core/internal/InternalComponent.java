/*
 * Dagger component for the core graph, built through its Builder from a Context, a main-thread
 * Handler and four objects the caller supplies. It assembles the listed modules and exposes the
 * resulting objects through provision methods. Because the component is @Singleton-scoped,
 * bindings marked @Singleton in its modules, such as those in ServiceModule and
 * MainDispatcherModule, yield one instance per built component. Callers either pull collaborators
 * from these accessors or hand over a TransitionBroadcastReceiver to be field-injected.
 */
package com.fenronor.jedai.core.internal;

import Places_v1.PlaceV1;

import Places_v2.PlaceV2;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.poi.PersonalPoiManager;
import com.fenronor.jedai.common.schedule.JedAISchedule;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithmModule;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.network.INetworkFactory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlinx.coroutines.android.HandlerDispatcher;

@Singleton
@Component(modules = {
        EventsModule.class,
        ServiceBrokerModule.class,
        RemoteServiceModule.class,
        RevealModule.class,
        LocationAvailabilityModule.class,
        ActivityTransitionModule.class,
        PlaceV2.class,
        TransitionTypeModule.class,
        LayoutTransitionModule.class,
        MainDispatcherModule.class,
        PointerModule.class,
        PlacesModule.class,
        ExpirationModule.class,
        NearHomeModule.class,
        PlaceV1.class,
        ExtraState.Companion.class,
        ConfigUpdateModule.class,
        ActivityRecognitionModule.class,
        ContentValuesModule.class,
        LocationStateModule.class,
        ServiceModule.class,
        ClusteringAlgorithmModule.class,
        ActivityRecognitionClient.class,
        NavigationModule.class,
        VisitModule.class,
        LayoutParamsModule.class,
        ClusteringAlgorithmModule.class,
        ActivityRecognitionClient.class,
        VisitModule.class,
        PlacesQueryModule.class,
        ReportMetaDataModule.class,
        ResultModule.class,
        ApkVersionModule.class,
        FocusModule.class,
        JedAILogger.class,
        PlaceRemovalModule.class,
        PointsModule.class,
        PlaceV1.Point.class
})
public interface InternalComponent {
    AppVersion appVersion();
    ActivityUpdateRequests activityUpdateRequests();
    SystemTime systemTime();
    ActivityUpdateType activityUpdateType();
    InVehicleRate inVehicleRate();
    PersistentCache persistentCache();
    StatusCode statusCode();
    INetworkFactory networkFactory();
    // Comes from RemoteServiceModule.uninstallChecker, which UninstallCheckerFactory calls with a
    // PlayServicesChecker.
    UninstallChecker uninstallChecker();
    ISharedPreferencesFactory sharedPreferencesFactory();
    PaddingHelper paddingHelper();
    ReportIDCreator reportIdCreator();
    ActivatedState activatedState();
    TransitionGroup transitionGroup();
    ReportSink reportSink();
    // MainDispatcherModule needs this same JedAIApiComponent type to build the MainDispatcher.
    JedAIApiComponent apiComponent();
    // Singleton built by MainDispatcherModule, so repeated calls on one component return the same
    // object.
    MainDispatcher mainDispatcher();
    IntervalProvider intervalProvider();
    NestedScrollState nestedScrollState();
    JedAiApiInternal jedAiApiInternal();
    CreateProvider createProvider();
    DevTools devTools();
    LocationAvailabilityHolder locationAvailability();
    GeofenceConfig geofenceConfig();
    AllTypesProvider allTypesProvider();
    ExtractResult extractResult();
    PlaceV1.Place place();
    ActivityMonitor activityMonitor();
    ClearableState clearableState();
    // This is a different type from the DatabaseHelper returned by internalDatabaseHelper, which
    // ServiceModule binds to DatabaseHelperImpl.
    JedAIDatabaseHelper databaseHelper();
    OperationalCountries operationalCountries();
    DataModel dataModel();
    DataSource dataSource();
    LocationFlusher locationFlusher();
    GeofencingApi geofencingApi();
    // ServiceModule binds this to the injected FileCopier, so the caller receives that
    // implementation as a single shared instance.
    ByteArrayCopier byteArrayCopier();
    // Bound by ServiceModule to the GeofenceVisit instance.
    DayStartProvider dayStartProvider();
    DatabaseHelper internalDatabaseHelper();
    // Bound by ServiceModule to the injected ContextMenuHolder.
    Preferences preferences();
    ActivityTransition activityTransition();
    LocationHistory locationHistory();
    Callbacks callbacks();
    ActivityCallback activityCallback();
    PlacesCounter placesCounter();
    ConfigListenerRegistry configListenerRegistry();
    ActivityTransitionRequest activityTransitionRequest();
    JedAITimeline jedAiTimeline();
    JedAISchedule jedAiSchedule();
    ContentDescription contentDescription();
    PersonalPoiManager personalPoiManager();
    TransitionName transitionName();
    LogoProvider logoProvider();

    // The two HandlerDispatcher accessors are told apart only by their named qualifiers. Dropping
    // a qualifier would leave two bindings of the same type, and the graph would not compile.
    @Named("background") HandlerDispatcher backgroundDispatcher();
    @Named("main") HandlerDispatcher mainHandlerDispatcher();

    // Both accessors ask for the same unqualified ActivityUpdateListener binding. Whether they
    // return one object or two therefore depends on that binding's scope, not on the method names.
    ActivityUpdateListener activityUpdateListener();
    ActivityUpdateListener sharedActivityUpdateListener();
    ApiComponentProvider apiComponentProvider();

    // Field-injects an existing receiver from the service package. That receiver is a different
    // class from the same-named one that ServiceModule constructs in this package, because
    // ServiceModule refers to it without an import.
    void inject(com.fenronor.jedai.core.service.TransitionBroadcastReceiver intentService);

    // Every setter marked @BindsInstance places the passed object directly in the graph. The
    // generated builder rejects build() when one of them was never set.
    @Component.Builder
    interface Builder {
        /**
         * This Context is what ServiceModule passes to the TransitionBroadcastReceiver it
         * constructs.
         */
        Builder context(@BindsInstance Context context);
        Builder mainHandler(@BindsInstance @Named("main") Handler mainHandler);
        Builder reportSchedule(@BindsInstance ReportSchedule schedule);
        Builder primaryOffice(@BindsInstance PrimaryOffice primaryOffice);
        Builder lastActivity(@BindsInstance LastActivity lastActivity);
        Builder playbackConfig(@BindsInstance PlaybackConfig playbackConfig);
        InternalComponent build();
    }
}
