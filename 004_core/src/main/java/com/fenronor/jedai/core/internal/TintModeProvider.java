/*
 * Singleton DetectedActivity implementation. Its create method builds a BackgroundTintBlendMode
 * from the caller's handler, report sink and config value, together with its own injected fade
 * duration and clock.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class TintModeProvider implements DetectedActivity {
  private final ScrollBarFadeDuration scrollBarFadeDuration;

  private final SystemTime systemTime;

  @Inject
  public TintModeProvider(ScrollBarFadeDuration scrollBarFadeDuration, SystemTime systemTime) {
    this.scrollBarFadeDuration = scrollBarFadeDuration;
    this.systemTime = systemTime;
  }

  @Override
  public final LastLocation create(Handler handler, ReportSink reportSink, SystemTime time,
      long config) {
    // Each call returns a new BackgroundTintBlendMode; the config value is passed through as
    // given.
    return new BackgroundTintBlendMode(handler,reportSink, config, scrollBarFadeDuration, systemTime);
  }
}
