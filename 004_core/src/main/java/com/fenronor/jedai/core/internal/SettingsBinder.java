/*
 * Singleton binder that, once the base class is set up, installs an ACTION_START built from the
 * injected location listener.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsBinder extends SettingsBinderBase {

  @Inject
  public SettingsBinder(LocationEventListener locationEventListener) {
    super(locationEventListener);
    action = new ACTION_START(locationEventListener, settings);
  }
}
