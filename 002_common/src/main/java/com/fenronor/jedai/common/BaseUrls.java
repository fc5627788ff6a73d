/*
 * Fixed endpoint addresses for config fetching, POI lookups and periodic usage reports. Nothing
 * here is built or changed at runtime.
 */
package com.fenronor.jedai.common;

/**
 * Class to define all base urls
 *
 */
public final class BaseUrls {

    //Default urls
    public static final String CONFIG_BASE_URL = "https://api.sdk-backend.example/config/consume";
    public static final String DEFAULT_POI_BASE_URL = "https://poi.sdk-backend.example/api/poi/";
    /**
     * This is the default usage report URL in JedAISDKLocalConfig until setReportUsageUrl replaces
     * it.
     */
    public static final String BASE_USAGE_REPORT_URL = "https://api.sdk-backend.example/reports/usage/periodical";


}
