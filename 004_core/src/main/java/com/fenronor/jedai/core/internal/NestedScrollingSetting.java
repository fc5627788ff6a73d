package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Writes the metadata that heads every report (SDK and device fields) into the report's JSON
 * object, in full or anonymized.
 */
public interface NestedScrollingSetting {

    void writeReportMetaData(@NonNull JsonWriter writer) throws IOException;

    void writeAnonymizedReportMetaData(@NonNull JsonWriter writer) throws IOException;
}
