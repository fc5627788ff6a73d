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
     * Activators are held as Lazy, so none is built until its get() is first called. A sensor that
     * is never used is never instantiated.
     */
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
     * Qualified "main", which makes it distinct from the "manager" handler below. Swapping the
     * qualifiers would give this field the other Looper's handler.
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
     * Qualified "manager". Both handler fields have type Handler, so only the qualifier name tells
     * the two bindings apart.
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
     * The order is the two Handler fields first, then every activator Lazy field, with one wrapper
     * per field.
     */
    public final void injectMembers(FenronorSensorManager jedAILocationManager) {
        injectSMThreadHandler(jedAILocationManager, ((Provider<Handler>) null).get());
        injectJedAIThreadHandler(jedAILocationManager, ((Provider<Handler>) null).get());
        // DoubleCheck.lazy uses double-checked locking, so concurrent first get() calls on one
        // field still yield a single instance. Each injectMembers call creates fresh wrappers.
        injectFusedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectGPSActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectNetworkActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectPassiveActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectGPSStatusActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectAccelerometerHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectBarometerHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectBluetoothHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectTransitionHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectFusedOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectGpsOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectNetworkOptimizedActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectStepCounterActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectStepOptimizedCounterActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
        injectAppSessionActivatorHandler(jedAILocationManager, DoubleCheck.lazy(null));
    }
}
