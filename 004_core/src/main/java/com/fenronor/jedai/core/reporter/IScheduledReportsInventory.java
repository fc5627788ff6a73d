package com.fenronor.jedai.core.reporter;

import androidx.annotation.NonNull;

/**
 * Gives the report factory for a scheduled report's id.
 */
public interface IScheduledReportsInventory {

    IReportFactory get(@NonNull String id);
}
