/*
 * Dagger factory that produces a ReportIDCreator by passing four values to getSize1 on the held
 * setPointerIcon instance: a Context, a preferences factory, a setInVehicleLocationRate and an
 * unregisterTimerListener. The four values are pulled from their providers on each get() call. The
 * static setVersion method is the only way to build the factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class setTooltipText implements Factory<ReportIDCreator> {
  private final setPointerIcon icon;

  private final Provider<Context> contextProvider;

  private final Provider<ISharedPreferencesFactory> factoryProvider;

  private final Provider<setInVehicleLocationRate> rateProvider;

  private final Provider<unregisterTimerListener> listenerProvider;

  private setTooltipText(setPointerIcon icon, Provider<Context> contextProvider,
      Provider<ISharedPreferencesFactory> factoryProvider,
      Provider<setInVehicleLocationRate> rateProvider, Provider<unregisterTimerListener> listenerProvider) {
    this.icon = icon;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.rateProvider = rateProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ReportIDCreator get() {
    // The four arguments are fetched left to right in this order. A null from getSize1 is rejected
    // by checkNotNullFromProvides with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(icon.getSize1(contextProvider.get(), factoryProvider.get(), rateProvider.get(), listenerProvider.get()));
  }

  public static setTooltipText setVersion(setPointerIcon icon,
      Provider<Context> contextProvider,
      Provider<ISharedPreferencesFactory> factoryProvider,
      Provider<setInVehicleLocationRate> rateProvider,
      Provider<unregisterTimerListener> listenerProvider) {
    return new setTooltipText(icon, contextProvider, factoryProvider, rateProvider, listenerProvider);
  }
}
