/*
 * Stateless factory that builds a new signature verifier on every get().
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SignatureVerifier_Factory implements Factory<SignatureVerifier> {
  @Override
  public final SignatureVerifier get() {
    return new SignatureVerifier();
  }

  public static SignatureVerifier_Factory create() {
    // Hands out one shared factory, created when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final SignatureVerifier_Factory INSTANCE = new SignatureVerifier_Factory();
  }
}
