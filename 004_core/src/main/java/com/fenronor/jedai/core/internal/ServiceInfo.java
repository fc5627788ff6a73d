package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the host gives one smart POI service (ServiceConfig.Builder.setServiceInfo): whether it is
 * on, and its arguments by name (e.g. the URL of a remote service, a search radius).
 */
public class ServiceInfo {

    private final boolean mEnabled;
    private final Map<String, String> mArgs;

    public ServiceInfo(boolean isEnabled, @Nullable Map<String, String> args) {
        mEnabled = isEnabled;
        mArgs = args == null ? Collections.<String, String>emptyMap() : new HashMap<>(args);
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    @Nullable
    public String getArg(@NonNull String name) {
        return mArgs.get(name);
    }

    /**
     * @return the argument read as a number, or {@code fallback} when it is absent
     */
    public double getArg(@NonNull String name, double fallback) {
        String value = mArgs.get(name);
        return value == null ? fallback : Double.parseDouble(value);
    }

    @NonNull
    @Override
    public String toString() {
        return "ServiceInfo{enabled=" + mEnabled + ", args=" + mArgs + '}';
    }
}
