/*
 * Runs its ProximityTask's prepare and then execute on each check, and reports SUCCESS whenever
 * both return without throwing.
 */
package com.fenronor.jedai.core.internal;

public final class ProximityCheckerImpl implements ProximityChecker {
  private ProximityTask relative;

  public ProximityCheckerImpl(ProximityTask relative) {
    this.relative = relative;
  }

  @Override
  public final Result check() {
    relative.prepare();
    relative.execute();
    return Result.SUCCESS;
  }
}
