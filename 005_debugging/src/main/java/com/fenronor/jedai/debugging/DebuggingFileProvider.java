package com.fenronor.jedai.debugging;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Written for this build (the class was missing): the file provider through which the debugging
 * zip (files/debugging_tmp, res/xml/debugging_file_paths) reaches the app that the share or send
 * intent opens. Its authority is the host app's package followed by ".debugging.fileprovider", as
 * the manifest declares it.
 */
public class DebuggingFileProvider extends FileProvider {

    private static final String AUTHORITY_SUFFIX = ".debugging.fileprovider";

    @NonNull
    public static Uri getFileUri(@NonNull Context context, @NonNull File file) {
        return getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }
}
