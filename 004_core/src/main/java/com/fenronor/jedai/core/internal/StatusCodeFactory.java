/*
 * Dagger factory that produces a getStatusCode by calling binder.getVersion. It passes a
 * PlaybackConfig taken from its provider and Lazy wrappers around the sign-in and animation-matrix
 * providers. Each Lazy fetches its value on first read and returns that same value afterwards. A
 * null result from the module method raises NullPointerException.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.playback.PlaybackConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatusCodeFactory implements Factory<getStatusCode> {
    private final getServiceBrokerBinder binder;

    private final Provider<PlaybackConfig> playbackConfigProvider;

    private final Provider<providesSignIn> signInProvider;

    private final Provider<setAnimationMatrix> animationMatrixProvider;

    /**
     * Private, so instances come only from create(), which just stores the four arguments.
     */
    private StatusCodeFactory(getServiceBrokerBinder binder,
                             Provider<PlaybackConfig> playbackConfigProvider,
                             Provider<providesSignIn> signInProvider,
                             Provider<setAnimationMatrix> animationMatrixProvider) {
        this.binder = binder;
        this.playbackConfigProvider = playbackConfigProvider;
        this.signInProvider = signInProvider;
        this.animationMatrixProvider = animationMatrixProvider;
    }

    @Override
    public getStatusCode get() {
        // Each get() calls binder.getVersion again and builds new Lazy wrappers, so nothing is
        // cached across calls.
        return Preconditions.checkNotNullFromProvides(binder.getVersion(playbackConfigProvider.get(), DoubleCheck.lazy(signInProvider), DoubleCheck.lazy(animationMatrixProvider)));
    }

    public static StatusCodeFactory create(getServiceBrokerBinder binder,
                                          Provider<PlaybackConfig> playbackConfigProvider,
                                          Provider<providesSignIn> signInProvider,
                                          Provider<setAnimationMatrix> animationMatrixProvider) {
        return new StatusCodeFactory(binder, playbackConfigProvider, signInProvider, animationMatrixProvider);
    }
}
