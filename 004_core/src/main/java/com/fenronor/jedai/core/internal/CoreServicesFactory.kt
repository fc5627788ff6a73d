/*
 * Dagger factory that builds a CoreServices from fifty-three injected providers. create() passes
 * the providers to the private constructor, which only stores them. Each get() then resolves them
 * in field order and hands the results by position to the CoreServices constructor. Two providers
 * are resolved only for their effect, so CoreServices gets fifty-one arguments. Several parameters
 * share a type, so the fields, the constructor, create() and the get() arguments must stay in the
 * same order.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.DevTools
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.schedule.JedAISchedule
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper
import com.fenronor.jedai.core.repository.location.LocationHistory
import com.fenronor.jedai.core.reporter.ReportIDCreator
import dagger.internal.Factory
import javax.inject.Provider

/**
 * It holds Provider handles rather than instances, so nothing is created until get() runs. Each
 * get() call builds a new CoreServices from whatever the providers return at that moment.
 */
class CoreServicesFactory : Factory<CoreServices>{
    /**
     * Providers stay unresolved here. Field order matches the constructor, create() and get().
     * That shared order is the only thing tying each provider to its CoreServices parameter slot.
     */
    private val contextProvider: Provider<Context>
    private val resultExtractor: Provider<ResultExtractor>
    /**
     * placesCounter and latitudePlacesCounter have the same type, so swapping them anywhere in the
     * chain still compiles. Only their position decides which CoreServices slot each one fills.
     */
    private val placesCounter: Provider<PlacesCounter>
    private val drawingCache: Provider<DrawingCache>
    private val updateChecker: Provider<UpdateChecker>
    private val pointsList: Provider<PointsList>
    private val paddingHelper: Provider<PaddingHelper>
    private val pointsBuilder: Provider<PointsBuilder>
    private val activityTyper: Provider<ActivityTyper>
    private val reportSink: Provider<ReportSink>
    private val mainDispatcher: Provider<MainDispatcher>
    private val intervalProvider: Provider<IntervalProvider>
    private val creator: Provider<Creator>
    private val internalApi: Provider<InternalApi>
    private val systemTime: Provider<SystemTime>
    private val devTools: Provider<DevTools>
    private val locationHistory: Provider<LocationHistory>
    private val locationAvailability: Provider<LocationAvailability>
    private val geofenceConfigurator: Provider<GeofenceConfigurator>
    private val sizeHolder: Provider<SizeHolder>
    private val placeRecord: Provider<PlaceRecord>
    private val visitDetector: Provider<VisitDetector>
    private val activityCallback: Provider<ActivityCallback>
    private val textFormatter: Provider<TextFormatter>
    /**
     * jedAIDatabaseHelper and databaseHelper are different types held in different providers. They
     * feed the 25th and 31st CoreServices arguments respectively.
     */
    private val jedAIDatabaseHelper: Provider<JedAIDatabaseHelper>
    private val activityHelper: Provider<ActivityHelper>
    private val scrollState: Provider<ScrollState>
    private val reportIdCreator: Provider<ReportIDCreator>
    private val locationFlusher: Provider<LocationFlusher>
    private val pathCopier: Provider<PathCopier>
    private val databaseHelper: Provider<DatabaseHelper>
    private val configListener: Provider<ConfigListener>
    private val preferencesProvider: Provider<PreferencesProvider>
    private val geofencingApi: Provider<GeofencingApi>
    private val jedAiTypes: Provider<JedAiTypes>
    private val vehicleRateProvider: Provider<VehicleRateProvider>
    private val activityTransition: Provider<ActivityTransition>
    private val dataModel: Provider<DataModel>
    private val statusCodeProvider: Provider<StatusCodeProvider>
    /**
     * Goes to the 40th CoreServices argument, while placesCounter goes to the 3rd. Both are
     * Provider<PlacesCounter>, so only position tells them apart.
     */
    private val latitudePlacesCounter: Provider<PlacesCounter>
    private val operationalCountries: Provider<OperationalCountries>
    private val jedAITimeline: Provider<JedAITimeline>
    private val activityTransitionRequest: Provider<ActivityTransitionRequest>
    private val jedAISchedule: Provider<JedAISchedule>
    private val descriptionHolder: Provider<DescriptionHolder>
    private val nameHolder: Provider<NameHolder>
    /**
     * Its get() runs just before personalPoiManager's on every build, so any creation side effect
     * of this binding happens each time a CoreServices is built.
     */
    private val activationState: Provider<ActivationState>
    /**
     * Its instance is what the 47th CoreServices argument receives, because the run block in get()
     * returns its last expression.
     */
    private val personalPoiManager: Provider<PersonalPoiManager>
    /**
     * callbacks and otherCallbacks share the Callbacks type and fill the 48th and 49th arguments
     * in that order. Exchanging them would compile but give each slot the other binding.
     */
    private val callbacks: Provider<Callbacks>
    private val otherCallbacks: Provider<Callbacks>
    /**
     * Like activationState, it is resolved on every build, here just ahead of logoProvider, whose
     * value is the one that reaches the 50th CoreServices argument.
     */
    private val apiComponent: Provider<ApiComponent>
    private val logoProvider: Provider<LogoProvider>
    /**
     * Last argument to CoreServices, so it is resolved after every other provider.
     */
    private val permissionChecker: Provider<PermissionChecker>

    /**
     * Private, so create() is the single entry point. It takes the fifty-three providers in field
     * order and calls get() on none of them.
     */
    private constructor(
        contextProvider: Provider<Context>,
        resultExtractor: Provider<ResultExtractor>,
        placesCounter: Provider<PlacesCounter>,
        drawingCache: Provider<DrawingCache>,
        updateChecker: Provider<UpdateChecker>,
        pointsList: Provider<PointsList>,
        paddingHelper: Provider<PaddingHelper>,
        pointsBuilder: Provider<PointsBuilder>,
        activityTyper: Provider<ActivityTyper>,
        reportSink: Provider<ReportSink>,
        mainDispatcher: Provider<MainDispatcher>,
        intervalProvider: Provider<IntervalProvider>,
        creator: Provider<Creator>,
        internalApi: Provider<InternalApi>,
        systemTime: Provider<SystemTime>,
        devTools: Provider<DevTools>,
        locationHistory: Provider<LocationHistory>,
        locationAvailability: Provider<LocationAvailability>,
        geofenceConfigurator: Provider<GeofenceConfigurator>,
        sizeHolder: Provider<SizeHolder>,
        placeRecord: Provider<PlaceRecord>,
        visitDetector: Provider<VisitDetector>,
        activityCallback: Provider<ActivityCallback>,
        textFormatter: Provider<TextFormatter>,
        jedAIDatabaseHelper: Provider<JedAIDatabaseHelper>,
        activityHelper: Provider<ActivityHelper>,
        scrollState: Provider<ScrollState>,
        reportIdCreator: Provider<ReportIDCreator>,
        locationFlusher: Provider<LocationFlusher>,
        pathCopier: Provider<PathCopier>,
        databaseHelper: Provider<DatabaseHelper>,
        configListener: Provider<ConfigListener>,
        preferencesProvider: Provider<PreferencesProvider>,
        geofencingApi: Provider<GeofencingApi>,
        jedAiTypes: Provider<JedAiTypes>,
        vehicleRateProvider: Provider<VehicleRateProvider>,
        activityTransition: Provider<ActivityTransition>,
        dataModel: Provider<DataModel>,
        statusCodeProvider: Provider<StatusCodeProvider>,
        latitudePlacesCounter: Provider<PlacesCounter>,
        operationalCountries: Provider<OperationalCountries>,
        jedAITimeline: Provider<JedAITimeline>,
        activityTransitionRequest: Provider<ActivityTransitionRequest>,
        jedAISchedule: Provider<JedAISchedule>,
        descriptionHolder: Provider<DescriptionHolder>,
        nameHolder: Provider<NameHolder>,
        activationState: Provider<ActivationState>,
        personalPoiManager: Provider<PersonalPoiManager>,
        callbacks: Provider<Callbacks>,
        otherCallbacks: Provider<Callbacks>,
        apiComponent: Provider<ApiComponent>,
        logoProvider: Provider<LogoProvider>,
        permissionChecker: Provider<PermissionChecker>,
    ) {
        // Construction only copies references, so building the factory never creates any
        // dependency; that work is left to get().
        this.contextProvider = contextProvider
        this.resultExtractor = resultExtractor
        this.placesCounter = placesCounter
        this.drawingCache = drawingCache
        this.updateChecker = updateChecker
        this.pointsList = pointsList
        this.paddingHelper = paddingHelper
        this.pointsBuilder = pointsBuilder
        this.activityTyper = activityTyper
        this.reportSink = reportSink
        this.mainDispatcher = mainDispatcher
        this.intervalProvider = intervalProvider
        this.creator = creator
        this.internalApi = internalApi
        this.systemTime = systemTime
        this.devTools = devTools
        this.locationHistory = locationHistory
        this.locationAvailability = locationAvailability
        this.geofenceConfigurator = geofenceConfigurator
        this.sizeHolder = sizeHolder
        this.placeRecord = placeRecord
        this.visitDetector = visitDetector
        this.activityCallback = activityCallback
        this.textFormatter = textFormatter
        this.jedAIDatabaseHelper = jedAIDatabaseHelper
        this.activityHelper = activityHelper
        this.scrollState = scrollState
        this.reportIdCreator = reportIdCreator
        this.locationFlusher = locationFlusher
        this.pathCopier = pathCopier
        this.databaseHelper = databaseHelper
        this.configListener = configListener
        this.preferencesProvider = preferencesProvider
        this.geofencingApi = geofencingApi
        this.jedAiTypes = jedAiTypes
        this.vehicleRateProvider = vehicleRateProvider
        this.activityTransition = activityTransition
        this.dataModel = dataModel
        this.statusCodeProvider = statusCodeProvider
        this.latitudePlacesCounter = latitudePlacesCounter
        this.operationalCountries = operationalCountries
        this.jedAITimeline = jedAITimeline
        this.activityTransitionRequest = activityTransitionRequest
        this.jedAISchedule = jedAISchedule
        this.descriptionHolder = descriptionHolder
        this.nameHolder = nameHolder
        this.activationState = activationState
        this.personalPoiManager = personalPoiManager
        this.callbacks = callbacks
        this.otherCallbacks = otherCallbacks
        this.apiComponent = apiComponent
        this.logoProvider = logoProvider
        this.permissionChecker = permissionChecker
    }

    /**
     * Kotlin evaluates arguments left to right, so providers are resolved in the listed order,
     * including the two whose values are dropped. If one provider throws, the ones after it are
     * never asked and no CoreServices is returned. A scoped binding returns the same instance on
     * every call and an unscoped one a new instance each time, so repeated get() calls may share
     * some objects and not others. For example, the 47th argument is run { activationState.get();
     * personalPoiManager.get() }, so that slot receives the PersonalPoiManager.
     */
    override fun get(): CoreServices = CoreServices(
        contextProvider.get(),
        resultExtractor.get(),
        placesCounter.get(),
        drawingCache.get(),
        updateChecker.get(),
        pointsList.get(),
        paddingHelper.get(),
        pointsBuilder.get(),
        activityTyper.get(),
        reportSink.get(),
        mainDispatcher.get(),
        intervalProvider.get(),
        creator.get(),
        internalApi.get(),
        systemTime.get(),
        devTools.get(),
        locationHistory.get(),
        locationAvailability.get(),
        geofenceConfigurator.get(),
        sizeHolder.get(),
        placeRecord.get(),
        visitDetector.get(),
        activityCallback.get(),
        textFormatter.get(),
        jedAIDatabaseHelper.get(),
        activityHelper.get(),
        scrollState.get(),
        reportIdCreator.get(),
        locationFlusher.get(),
        pathCopier.get(),
        databaseHelper.get(),
        configListener.get(),
        preferencesProvider.get(),
        geofencingApi.get(),
        jedAiTypes.get(),
        vehicleRateProvider.get(),
        activityTransition.get(),
        dataModel.get(),
        statusCodeProvider.get(),
        latitudePlacesCounter.get(),
        operationalCountries.get(),
        jedAITimeline.get(),
        activityTransitionRequest.get(),
        jedAISchedule.get(),
        descriptionHolder.get(),
        nameHolder.get(),
        // The activation state is resolved but not passed to the constructor.
        run { activationState.get(); personalPoiManager.get() },
        callbacks.get(),
        otherCallbacks.get(),
        // The API component is resolved but not passed to the constructor.
        run { apiComponent.get(); logoProvider.get() },
        permissionChecker.get(),
    )

    /**
     * The companion holds the only code path that can reach the private constructor.
     */
    companion object {
        // @JvmStatic exposes create() as a static method so Java callers need not go through
        // Companion. It forwards all fifty-three providers unchanged and in the same order, and
        // checks nothing. A provider placed in the wrong slot of a same-typed pair therefore goes
        // unnoticed.
        @JvmStatic
        fun create(
            contextProvider: Provider<Context>,
            resultExtractor: Provider<ResultExtractor>,
            placesCounter: Provider<PlacesCounter>,
            drawingCache: Provider<DrawingCache>,
            updateChecker: Provider<UpdateChecker>,
            pointsList: Provider<PointsList>,
            paddingHelper: Provider<PaddingHelper>,
            pointsBuilder: Provider<PointsBuilder>,
            activityTyper: Provider<ActivityTyper>,
            reportSink: Provider<ReportSink>,
            mainDispatcher: Provider<MainDispatcher>,
            intervalProvider: Provider<IntervalProvider>,
            creator: Provider<Creator>,
            internalApi: Provider<InternalApi>,
            systemTime: Provider<SystemTime>,
            devTools: Provider<DevTools>,
            locationHistory: Provider<LocationHistory>,
            locationAvailability: Provider<LocationAvailability>,
            geofenceConfigurator: Provider<GeofenceConfigurator>,
            sizeHolder: Provider<SizeHolder>,
            placeRecord: Provider<PlaceRecord>,
            visitDetector: Provider<VisitDetector>,
            activityCallback: Provider<ActivityCallback>,
            textFormatter: Provider<TextFormatter>,
            jedAIDatabaseHelper: Provider<JedAIDatabaseHelper>,
            activityHelper: Provider<ActivityHelper>,
            scrollState: Provider<ScrollState>,
            reportIdCreator: Provider<ReportIDCreator>,
            locationFlusher: Provider<LocationFlusher>,
            pathCopier: Provider<PathCopier>,
            databaseHelper: Provider<DatabaseHelper>,
            configListener: Provider<ConfigListener>,
            preferencesProvider: Provider<PreferencesProvider>,
            geofencingApi: Provider<GeofencingApi>,
            jedAiTypes: Provider<JedAiTypes>,
            vehicleRateProvider: Provider<VehicleRateProvider>,
            activityTransition: Provider<ActivityTransition>,
            dataModel: Provider<DataModel>,
            statusCodeProvider: Provider<StatusCodeProvider>,
            latitudePlacesCounter: Provider<PlacesCounter>,
            operationalCountries: Provider<OperationalCountries>,
            jedAITimeline: Provider<JedAITimeline>,
            activityTransitionRequest: Provider<ActivityTransitionRequest>,
            jedAISchedule: Provider<JedAISchedule>,
            descriptionHolder: Provider<DescriptionHolder>,
            nameHolder: Provider<NameHolder>,
            activationState: Provider<ActivationState>,
            personalPoiManager: Provider<PersonalPoiManager>,
            callbacks: Provider<Callbacks>,
            otherCallbacks: Provider<Callbacks>,
            apiComponent: Provider<ApiComponent>,
            logoProvider: Provider<LogoProvider>,
            permissionChecker: Provider<PermissionChecker>,
        ): CoreServicesFactory =
                CoreServicesFactory(
                    contextProvider,
                    resultExtractor,
                    placesCounter,
                    drawingCache,
                    updateChecker,
                    pointsList,
                    paddingHelper,
                    pointsBuilder,
                    activityTyper,
                    reportSink,
                    mainDispatcher,
                    intervalProvider,
                    creator,
                    internalApi,
                    systemTime,
                    devTools,
                    locationHistory,
                    locationAvailability,
                    geofenceConfigurator,
                    sizeHolder,
                    placeRecord,
                    visitDetector,
                    activityCallback,
                    textFormatter,
                    jedAIDatabaseHelper,
                    activityHelper,
                    scrollState,
                    reportIdCreator,
                    locationFlusher,
                    pathCopier,
                    databaseHelper,
                    configListener,
                    preferencesProvider,
                    geofencingApi,
                    jedAiTypes,
                    vehicleRateProvider,
                    activityTransition,
                    dataModel,
                    statusCodeProvider,
                    latitudePlacesCounter,
                    operationalCountries,
                    jedAITimeline,
                    activityTransitionRequest,
                    jedAISchedule,
                    descriptionHolder,
                    nameHolder,
                    activationState,
                    personalPoiManager,
                    callbacks,
                    otherCallbacks,
                    apiComponent,
                    logoProvider,
                    permissionChecker,
                )
    }
}
