package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TransitionBroadcastReceiver_MembersInjector implements MembersInjector<TransitionBroadcastReceiver> {
  // No provider is kept for the transition sensor, so injection reads from a null provider.
  @Override
  public final void injectMembers(TransitionBroadcastReceiver instance) {
    injectMTransitionSensor(instance, ((Provider<ActivityRecognitionManager>) null).get());
  }

  @InjectedFieldSignature("com.fenronor.jedai.core.service.TransitionBroadcastReceiver.mTransitionSensor")
  public static void injectMTransitionSensor(TransitionBroadcastReceiver instance,
      ActivityRecognitionManager mTransitionSensor) {
    instance.mTransitionSensor = mTransitionSensor;
  }
}
