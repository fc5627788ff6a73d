/*
 * Exposes the Executor returned by getRemoteService.setVersion to the dependency graph, calling it
 * anew on every get and rejecting a null result.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Factory<Executor> {
  private final getRemoteService service;

  private ExecutorFactory(getRemoteService service) {
    this.service = service;
  }

  public static ExecutorFactory create(getRemoteService service) {
    return new ExecutorFactory(service);
  }

  @Override
  public Executor get() {
    return Preconditions.checkNotNullFromProvides(service.setVersion());
  }
}
