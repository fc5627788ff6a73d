package com.fenronor.jedai.core.internal;

import android.content.Context;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stand-in for the missing holder of the external user id: keeps the id given to
 * JedAI.setExternalUserId(String) in SharedPreferences; ReportIDCreator.getUserAID() reads it.
 */
@Singleton
public class ExternalUserIdHolder {

    private static final String PREFS_NAME = "jedai_external_user_id";

    private static final String USER_ID_KEY = "external_user_id";

    private final ISharedPreferencesFactory mSharedPreferencesFactory;

    @Inject
    public ExternalUserIdHolder(ISharedPreferencesFactory sharedPreferencesFactory) {
        this.mSharedPreferencesFactory = sharedPreferencesFactory;
    }

    @Nullable
    public String getUserId(Context context) {
        return mSharedPreferencesFactory.getPreferences(context, PREFS_NAME).getString(USER_ID_KEY, null);
    }

    public void setUserId(Context context, @Nullable String userId) {
        mSharedPreferencesFactory.getPreferences(context, PREFS_NAME).edit().putString(USER_ID_KEY, userId).apply();
    }
}
