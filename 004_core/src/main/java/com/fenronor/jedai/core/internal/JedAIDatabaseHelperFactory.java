/*
 * Dagger factory that builds a new JedAIDatabaseHelper from the Context supplied by its provider
 * on every get call; the private constructor means instances come only through create.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JedAIDatabaseHelperFactory implements Factory<JedAIDatabaseHelper> {
    private final Provider<Context> contextProvider;

    private JedAIDatabaseHelperFactory(Provider<Context> contextProvider) {
 this.contextProvider = contextProvider;
}


    @Override 
    public JedAIDatabaseHelper get() {
 // The Context is fetched from the provider per call rather than kept.
 return new JedAIDatabaseHelper(contextProvider.get());
}


    public static JedAIDatabaseHelperFactory create(Provider<Context> contextProvider) {
    return new JedAIDatabaseHelperFactory(contextProvider);
  }
}
