package com.fenronor.jedai.common.reports

/**
 * Describes what kind of usage reports are produced.
 */
enum class UsageReportMode(val value: String) {
    /**
     * Each mode carries a short string tag, distinct from its enum name.
     */
    FULL_USAGE_REPORT("full"),
    CORE_USAGE_REPORT( "core")

}
