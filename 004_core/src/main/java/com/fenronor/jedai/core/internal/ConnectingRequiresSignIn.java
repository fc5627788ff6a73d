/*
 * Answers requiresSignIn's getSize1 by passing the construction-time Context to the stored
 * updateActivityWithType and returning its boolean unchanged.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class ConnectingRequiresSignIn implements requiresSignIn {
  private final Context context;
  private updateActivityWithType mac;

  public ConnectingRequiresSignIn(Context context, updateActivityWithType mac) {
    this.context = context;
    this.mac = mac;
  }

  @Override
  public boolean getSize1() {
    return mac.setVersion(context);
  }
}
