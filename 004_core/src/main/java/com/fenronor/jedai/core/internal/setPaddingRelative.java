/*
 * Contract for a component that handles reports. Two methods take an IReportFactory and may throw
 * IOException, one of them with an added force flag. Others take a report id, a boolean or a
 * scheduled-reports inventory, and several take no arguments.
 */
package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

import java.io.IOException;

public interface setPaddingRelative {
    void getSize1(IReportFactory fact) throws IOException;

    void setVersion(IReportFactory fact, boolean force) throws IOException;

    boolean getSize1();

    void getVersion(boolean yes);

    void getSize1(@NonNull String reportId);

    void setVersion(@NonNull String reportId);

    void setVersion();

    void clearVersion();

    void getVersion();

    void PlaceV1$Manifest(IScheduledReportsInventory inventory);

    void PlaceV1$Manifest();

    void clearSize1();
}
