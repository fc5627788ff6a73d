package com.fenronor.jedai.core.internal;

import android.content.Context;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds what the API wrapper sets up before the engine exists: the application context, the keys
 * and user id it was set up with, the consent flag, and the level of the SDK's loggers.
 */
public final class SdkInitializer {
    private static final String SDK_LOGGER_NAME = "com.fenronor.jedai";

    static Context context;
    static String extraKey;
    static String appKey;
    static String userId;
    static boolean consent;

    private SdkInitializer() {
    }

    public static void init(Context context, String extraKey, String appKey, String userId) {
        SdkInitializer.appKey = appKey;
        SdkInitializer.userId = userId;
        init(context, extraKey);
    }

    public static void init(Context context, String extraKey) {
        SdkInitializer.context = context.getApplicationContext();
        SdkInitializer.extraKey = extraKey;
    }

    /**
     * Sets the level of every SDK logger; a null level leaves them as they are.
     */
    public static void setLogLevel(Level level) {
        if (level != null) {
            Logger.getLogger(SDK_LOGGER_NAME).setLevel(level);
        }
    }

    public static void setConsent(boolean consent) {
        SdkInitializer.consent = consent;
    }
}
