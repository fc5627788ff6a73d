/*
 * Returns a fresh LambdaListenerHelper on each get(), while the stateless factory itself is shared
 * through InstanceHolder, created when that holder class is first used.
 */
package com.fenronor.jedai.lambda.internal;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ListenerHelperFactory implements Factory<LambdaListenerHelper> {
  @Override
  public LambdaListenerHelper get() {
    return new LambdaListenerHelper();
  }

  public static final class InstanceHolder {
    public static final ListenerHelperFactory INSTANCE = new ListenerHelperFactory();
  }
}
