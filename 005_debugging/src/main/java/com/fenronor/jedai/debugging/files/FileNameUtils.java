/*
 * Splits a file name at its last dot, so "a.tar.gz" gives base "a.tar" and extension "gz"; null
 * input returns null.
 */
package com.fenronor.jedai.debugging.files;

import androidx.annotation.Nullable;

public class FileNameUtils {

    @Nullable
    public static String getFileNameWithoutExtension(@Nullable String fileName) {
        if (fileName == null) return null;
        int dotPos = fileName.lastIndexOf('.');
        if (0 <= dotPos) {
            return fileName.substring(0, dotPos);
        }
        return fileName;
    }

    @Nullable
    public static String getFileExtension(@Nullable String fileName) {
        if (fileName == null) return null;
        int dotPos = fileName.lastIndexOf('.');
        // A name with no dot returns an empty extension rather than null, while ".db" gives an
        // empty base.
        if (0 <= dotPos) {
            return fileName.substring(dotPos + 1);
        }
        return "";
    }

}
