/*
 * Injected singleton that creates one JedAISDKLocalConfig in its constructor and exposes it
 * through the public final getSize1 field.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.config.JedAISDKLocalConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class getHomeCountry {
  public final JedAISDKLocalConfig getSize1;

  @Inject
  public getHomeCountry() {
    this.getSize1 = new JedAISDKLocalConfig();
  }
}
