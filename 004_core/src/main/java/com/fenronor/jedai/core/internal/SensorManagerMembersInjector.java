/*
 * Dagger members injector that fills the handler fields of a FenronorSensorManager. Two Handler
 * fields are set directly, and fifteen activator fields are set as Lazy wrappers. injectMembers
 * resolves each Handler from its provider at once, but wraps each activator provider in
 * DoubleCheck.lazy, so no activator is built until the manager calls get() on that field. Each
 * static inject method writes one field and can also be called on its own. Because the fields are
 * assigned directly, they must be accessible from this class.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

public final class SensorManagerMembersInjector implements MembersInjector<FenronorSensorManager> {
    /**
     * Supplies the Handler bound as "manager", which ends up in mSMThreadHandler.
     */
    private final Provider<Handler> smThreadHandlerProvider;
    /**
     * Supplies the Handler bound as "main", which ends up in mJedAIThreadHandler.
     */
    private final Provider<Handler> jedAIThreadHandlerProvider;
    /**
     * Backs mFusedActivatorHandler. LocationManager is not imported, so it resolves to the class
     * of that name in this package rather than the Android one.
     */
    private final Provider<LocationManager> fusedActivatorHandlerProvider;
    private final Provider<LifecycleLocationListener> gpsActivatorHandlerProvider;
    private final Provider<ListenerKeyLocationListener> networkActivatorHandlerProvider;
    private final Provider<PassiveActivator> passiveActivatorHandlerProvider;
    private final Provider<GpsStatusListener> gpsStatusActivatorHandlerProvider;
    /**
     * Backs mAccelerometerHandler with a SensorExceptionMapper from this package.
     */
    private final Provider<SensorExceptionMapper> accelerometerHandlerProvider;
    private final Provider<BarometerActivator> barometerHandlerProvider;
    /**
     * Backs mBluetoothHandler with a LifecycleFragment, which also resolves to this package.
     */
    private final Provider<LifecycleFragment> bluetoothHandlerProvider;
    private final Provider<TransitionActivator> transitionHandlerProvider;
    /**
     * Backs mFusedOptimizedActivatorHandler with a ListenerHolder from this package.
     */
    private final Provider<ListenerHolder> fusedOptimizedActivatorHandlerProvider;
    private final Provider<GpsOptimizedActivator> gpsOptimizedActivatorHandlerProvider;
    /**
     * Backs mNetworkOptimizedActivatorHandler with a RegisterListenerMethod from this package.
     */
    private final Provider<RegisterListenerMethod> networkOptimizedActivatorHandlerProvider;
    private final Provider<StepCounterActivator> stepCounterActivatorHandlerProvider;
    private final Provider<StepOptimizedCounterActivator> stepOptimizedCounterActivatorHandlerProvider;
    private final Provider<AppSessionActivator> appSessionActivatorHandlerProvider;

    /**
     * Arguments must arrive in the order the component passes them. The first two share the type
     * Provider<Handler>, so swapping them still compiles but crosses the "manager" and "main"
     * handlers.
     */
    public SensorManagerMembersInjector(Provider<Handler> smThreadHandlerProvider,
            Provider<Handler> jedAIThreadHandlerProvider,
            Provider<LocationManager> fusedActivatorHandlerProvider,
            Provider<LifecycleLocationListener> gpsActivatorHandlerProvider,
            Provider<ListenerKeyLocationListener> networkActivatorHandlerProvider,
            Provider<PassiveActivator> passiveActivatorHandlerProvider,
            Provider<GpsStatusListener> gpsStatusActivatorHandlerProvider,
            Provider<SensorExceptionMapper> accelerometerHandlerProvider,
            Provider<BarometerActivator> barometerHandlerProvider,
            Provider<LifecycleFragment> bluetoothHandlerProvider,
            Provider<TransitionActivator> transitionHandlerProvider,
            Provider<ListenerHolder> fusedOptimizedActivatorHandlerProvider,
            Provider<GpsOptimizedActivator> gpsOptimizedActivatorHandlerProvider,
            Provider<RegisterListenerMethod> networkOptimizedActivatorHandlerProvider,
            Provider<StepCounterActivator> stepCounterActivatorHandlerProvider,
            Provider<StepOptimizedCounterActivator> stepOptimizedCounterActivatorHandlerProvider,
            Provider<AppSessionActivator> appSessionActivatorHandlerProvider) {
        this.smThreadHandlerProvider = smThreadHandlerProvider;
        this.jedAIThreadHandlerProvider = jedAIThreadHandlerProvider;
        this.fusedActivatorHandlerProvider = fusedActivatorHandlerProvider;
        this.gpsActivatorHandlerProvider = gpsActivatorHandlerProvider;
        this.networkActivatorHandlerProvider = networkActivatorHandlerProvider;
        this.passiveActivatorHandlerProvider = passiveActivatorHandlerProvider;
        this.gpsStatusActivatorHandlerProvider = gpsStatusActivatorHandlerProvider;
        this.accelerometerHandlerProvider = accelerometerHandlerProvider;
        this.barometerHandlerProvider = barometerHandlerProvider;
        this.bluetoothHandlerProvider = bluetoothHandlerProvider;
        this.transitionHandlerProvider = transitionHandlerProvider;
        this.fusedOptimizedActivatorHandlerProvider = fusedOptimizedActivatorHandlerProvider;
        this.gpsOptimizedActivatorHandlerProvider = gpsOptimizedActivatorHandlerProvider;
        this.networkOptimizedActivatorHandlerProvider = networkOptimizedActivatorHandlerProvider;
        this.stepCounterActivatorHandlerProvider = stepCounterActivatorHandlerProvider;
        this.stepOptimizedCounterActivatorHandlerProvider = stepOptimizedCounterActivatorHandlerProvider;
        this.appSessionActivatorHandlerProvider = appSessionActivatorHandlerProvider;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mAccelerometerHandler")
    public static void injectAccelerometerHandler(FenronorSensorManager jedAILocationManager, Lazy<SensorExceptionMapper> lazy) {
        jedAILocationManager.mAccelerometerHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mAppSessionActivatorHandler")
    public static void injectAppSessionActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<AppSessionActivator> lazy) {
        jedAILocationManager.mAppSessionActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mBarometerHandler")
    public static void injectBarometerHandler(FenronorSensorManager jedAILocationManager, Lazy<BarometerActivator> lazy) {
        jedAILocationManager.mBarometerHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mBluetoothHandler")
    public static void injectBluetoothHandler(FenronorSensorManager jedAILocationManager, Lazy<LifecycleFragment> lazy) {
        jedAILocationManager.mBluetoothHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mFusedActivatorHandler")
    public static void injectFusedActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<LocationManager> lazy) {
        jedAILocationManager.mFusedActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mFusedOptimizedActivatorHandler")
    public static void injectFusedOptimizedActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<ListenerHolder> lazy) {
        jedAILocationManager.mFusedOptimizedActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mGPSActivatorHandler")
    public static void injectGPSActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<LifecycleLocationListener> lazy) {
        jedAILocationManager.mGPSActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mGPSStatusActivatorHandler")
    public static void injectGPSStatusActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<GpsStatusListener> lazy) {
        jedAILocationManager.mGPSStatusActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mGpsOptimizedActivatorHandler")
    public static void injectGpsOptimizedActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<GpsOptimizedActivator> lazy) {
        jedAILocationManager.mGpsOptimizedActivatorHandler = lazy;
    }

    /**
     * The qualifier marks this field as taking the Handler bound under "main", unlike
     * mSMThreadHandler, which takes "manager". The Handler is stored as a plain instance, not
     * wrapped in a Lazy.
     */
    @Named("main")
    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mJedAIThreadHandler")
    public static void injectJedAIThreadHandler(FenronorSensorManager jedAILocationManager, Handler handler) {
        jedAILocationManager.mJedAIThreadHandler = handler;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mNetworkActivatorHandler")
    public static void injectNetworkActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<ListenerKeyLocationListener> lazy) {
        jedAILocationManager.mNetworkActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mNetworkOptimizedActivatorHandler")
    public static void injectNetworkOptimizedActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<RegisterListenerMethod> lazy) {
        jedAILocationManager.mNetworkOptimizedActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mPassiveActivatorHandler")
    public static void injectPassiveActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<PassiveActivator> lazy) {
        jedAILocationManager.mPassiveActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mStepCounterActivatorHandler")
    public static void injectStepCounterActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<StepCounterActivator> lazy) {
        jedAILocationManager.mStepCounterActivatorHandler = lazy;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mStepOptimizedCounterActivatorHandler")
    public static void injectStepOptimizedCounterActivatorHandler(FenronorSensorManager jedAILocationManager, Lazy<StepOptimizedCounterActivator> lazy) {
        jedAILocationManager.mStepOptimizedCounterActivatorHandler = lazy;
    }

    /**
     * Takes the "manager" Handler. Passing the "main" one here would still compile, since both are
     * plain Handler values.
     */
    @Named("manager")
    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mSMThreadHandler")
    public static void injectSMThreadHandler(FenronorSensorManager jedAILocationManager, Handler handler) {
        jedAILocationManager.mSMThreadHandler = handler;
    }

    @InjectedFieldSignature("com.fenronor.jedai.core.sensors.FenronorSensorManager.mTransitionHandler")
    public static void injectTransitionHandler(FenronorSensorManager jedAILocationManager, Lazy<TransitionActivator> lazy) {
        jedAILocationManager.mTransitionHandler = lazy;
    }

    /**
     * Sets all seventeen fields in one pass. Handlers are fetched first because they are stored
     * eagerly, and each activator then gets its own DoubleCheck.lazy. That wrapper calls its
     * provider at most once and caches the result, even when get() is called from several threads.
     */
    public final void injectMembers(FenronorSensorManager jedAILocationManager) {
        // Both handler providers run right now, so any failure to create either Handler surfaces
        // during injection rather than on first use.
        injectSMThreadHandler(jedAILocationManager, smThreadHandlerProvider.get());
        injectJedAIThreadHandler(jedAILocationManager, jedAIThreadHandlerProvider.get());
        // Calling injectMembers again replaces every field with fresh Lazy wrappers. Activators
        // cached in the old wrappers are then not reused unless their providers are scoped.
        injectFusedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(fusedActivatorHandlerProvider));
        injectGPSActivatorHandler(jedAILocationManager, DoubleCheck.lazy(gpsActivatorHandlerProvider));
        injectNetworkActivatorHandler(jedAILocationManager, DoubleCheck.lazy(networkActivatorHandlerProvider));
        injectPassiveActivatorHandler(jedAILocationManager, DoubleCheck.lazy(passiveActivatorHandlerProvider));
        injectGPSStatusActivatorHandler(jedAILocationManager, DoubleCheck.lazy(gpsStatusActivatorHandlerProvider));
        // The accelerometer, barometer and bluetooth fields follow the same pattern; the type each
        // Lazy yields is fixed by the matching provider field.
        injectAccelerometerHandler(jedAILocationManager, DoubleCheck.lazy(accelerometerHandlerProvider));
        injectBarometerHandler(jedAILocationManager, DoubleCheck.lazy(barometerHandlerProvider));
        injectBluetoothHandler(jedAILocationManager, DoubleCheck.lazy(bluetoothHandlerProvider));
        injectTransitionHandler(jedAILocationManager, DoubleCheck.lazy(transitionHandlerProvider));
        injectFusedOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(fusedOptimizedActivatorHandlerProvider));
        injectGpsOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(gpsOptimizedActivatorHandlerProvider));
        injectNetworkOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(networkOptimizedActivatorHandlerProvider));
        injectStepCounterActivatorHandler(jedAILocationManager, DoubleCheck.lazy(stepCounterActivatorHandlerProvider));
        injectStepOptimizedCounterActivatorHandler(jedAILocationManager, DoubleCheck.lazy(stepOptimizedCounterActivatorHandlerProvider));
        // The order of these calls does not change the result, because each writes a different
        // field and no activator is resolved yet.
        injectAppSessionActivatorHandler(jedAILocationManager, DoubleCheck.lazy(appSessionActivatorHandlerProvider));
    }
}
