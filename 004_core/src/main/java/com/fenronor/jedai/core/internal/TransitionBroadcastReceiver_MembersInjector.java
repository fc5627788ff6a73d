/*
 * Dagger members injector that fills the receiver's transition sensor field with a value from its
 * provider.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TransitionBroadcastReceiver_MembersInjector implements MembersInjector<TransitionBroadcastReceiver> {
  private final Provider<ActivityRecognitionManager> mTransitionSensorProvider;

  public TransitionBroadcastReceiver_MembersInjector(
      Provider<ActivityRecognitionManager> mTransitionSensorProvider) {
    this.mTransitionSensorProvider = mTransitionSensorProvider;
  }

  @Override
  public final void injectMembers(TransitionBroadcastReceiver instance) {
    // The provider is asked on every injection, so each receiver gets whatever the provider yields
    // at that moment.
    injectMTransitionSensor(instance, mTransitionSensorProvider.get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.service.TransitionBroadcastReceiver.mTransitionSensor")
  public static void injectMTransitionSensor(TransitionBroadcastReceiver instance,
      ActivityRecognitionManager mTransitionSensor) {
    // The field is written directly, so it must be accessible from this package.
    instance.mTransitionSensor = mTransitionSensor;
  }
}
