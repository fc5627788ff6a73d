/*
 * Supplies a new ApiKeyInternal on each get, while create always returns one shared factory
 * instance, which the nested holder class creates when it is first used.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ApiKeyInternalFactory implements Factory<ApiKeyInternal> {
  @Override
  public final ApiKeyInternal get() {
    return new ApiKeyInternal();
  }

  public static ApiKeyInternalFactory create() {
    return InstanceHolder.create();
  }

  static final class InstanceHolder {
    static ApiKeyInternalFactory create() {
      return INSTANCE;
    }

    private static final ApiKeyInternalFactory INSTANCE = new ApiKeyInternalFactory();
  }
}
