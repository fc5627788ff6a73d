package com.fenronor.jedai.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the missing SDK interface: hands out the SharedPreferences file of a given name
 * (implemented by internal.SharedPreferencesFactory, provided by SharedPreferencesModule).
 */
public interface ISharedPreferencesFactory {

    SharedPreferences getPreferences(Context context, String prefsName);
}
