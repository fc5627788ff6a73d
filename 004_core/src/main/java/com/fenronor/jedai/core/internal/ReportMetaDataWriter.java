package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Build;
import android.util.JsonWriter;

import androidx.annotation.NonNull;

import com.fenronor.jedai.common.BuildConfig;
import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.common.reports.UsageReportMode;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.SystemTime;

import java.io.IOException;

/**
 * The metadata that heads every report (the missing implementation of NestedScrollingSetting,
 * behind the API's writeReportMetaData and writeAnonymizedReportMetaData): the SDK's version and
 * the app's API key, the version and build of the config that applies, the platform, the time of
 * the report and the usage report mode when one is set; the full form adds the device and the app.
 */
public final class ReportMetaDataWriter implements NestedScrollingSetting {

    private final Context context;
    private final GeofenceConfig config;
    private final SystemTime systemTime;

    public ReportMetaDataWriter(@NonNull Context context, @NonNull GeofenceConfig config, @NonNull SystemTime systemTime) {
        this.context = context;
        this.config = config;
        this.systemTime = systemTime;
    }

    @Override
    public void writeReportMetaData(@NonNull JsonWriter writer) throws IOException {
        writeAnonymizedReportMetaData(writer);
        writer.name("DeviceManufacturer").value(Build.MANUFACTURER);
        writer.name("DeviceModel").value(Build.MODEL);
        writer.name("AppId").value(context.getPackageName());
    }

    @Override
    public void writeAnonymizedReportMetaData(@NonNull JsonWriter writer) throws IOException {
        JedAISDKConfig.FenronorDefaultConfig.Metadata metadata = config.sdkConfig().getFenronorDefaultConfig().getMetadata();
        writer.name("SdkVersion").value(BuildConfig.VERSION_NAME);
        writer.name("ApiKey").value(SdkInitializer.appKey);
        writer.name("ConfigVersion").value(metadata.getVersion());
        writer.name("ConfigBuild").value(metadata.getBuild());
        writer.name("Platform").value("Android");
        writer.name("OsVersion").value(Build.VERSION.RELEASE);
        writer.name("ReportTimestamp").value(systemTime.currentTimeMillis());
        writer.name("TimezoneOffset").value(systemTime.getCurrentTimezoneOffset());
        UsageReportMode usageReportMode = JedAIApiWrapperThreadSafe.getUsageReportMode();
        if (usageReportMode != null) {
            writer.name("UsageReportMode").value(usageReportMode.getValue());
        }
    }
}
