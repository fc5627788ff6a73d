package com.fenronor.jedai.core.smartpoi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.internal.ServiceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects per-algorithm service settings through a Builder and exposes them as a map. build()
 * keeps a reference to the builder, and getInfo returns the builder's own map. Later
 * setServiceInfo calls on that builder therefore show up in configs already built.
 */
public class ServiceConfig {
    private final Builder mBuilder;

    public static class Builder {
        private Map<SmartPoiAlgorithmType, ServiceInfo> mConfigInfo;

        public Builder() {
            this.mConfigInfo = new HashMap<>();
        }

        public Builder setServiceInfo(@NonNull SmartPoiAlgorithmType type, boolean isEnabled, @Nullable Map<String, String> args) {
            // Setting the same type again replaces its earlier ServiceInfo.
            this.mConfigInfo.put(type, new ServiceInfo(isEnabled, args));
            return this;
        }

        public ServiceConfig build() {
            return new ServiceConfig(this);
        }
    }

    private ServiceConfig(Builder builder) {
        this.mBuilder = builder;
    }

    public Map<SmartPoiAlgorithmType, ServiceInfo> getInfo() {
        return this.mBuilder.mConfigInfo;
    }
}
