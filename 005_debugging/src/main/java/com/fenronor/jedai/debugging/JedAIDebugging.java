package com.fenronor.jedai.debugging;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.documentfile.provider.DocumentFile;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.playback.PlaybackConfig;
import com.fenronor.jedai.common.playback.PlaybackStateListener;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.debugging.files.JedAIFileProvider;
import com.fenronor.jedai.debugging.jema_debug.common.SharedPreferencesCommonUtils;
import com.fenronor.jedai.debugging.playback.PlaybackUtils;
import com.fenronor.jedai.debugging.zip.DebuggingDataZipConfig;
import com.fenronor.jedai.debugging.zip.DebuggingDataZipProvider;
import com.fenronor.jedai.jema.JedAIJema;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Static entry point for debugging features. The constructor builds its file provider from the
 * context stored by setup, so setup has to run before the first getInstance call.
 */
public class JedAIDebugging {

    private final static JedAILogger sLogger = JedAILogger.getLogger(JedAIDebugging.class.getName());
    private static final String TEMP_DIRECTORY = "debugging_tmp";
    private static final String TEMP_UNZIP_DIR = "com.fenronor.jedai.debugging.unzip";

    private static Context sAppContext;
    private static String sAppID;
    private static JedAIApi sJedAIApi;

    private static final String KEY_PLAYBACK_CONFIG = "playback_config";
    private static final String APP_PREFERENCES_PLAYBACK = "App_Pref_Playback";
    @NonNull
    private static PlaybackConfig sPlaybackConfig = new PlaybackConfig(false);

    private final DebuggingDataZipProvider mZipProvider;
    private static JedAIDebugging sInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards. A later
     * setup with another context does not reach an instance that already exists.
     */
    public static JedAIDebugging getInstance() {
        if (sInstance == null) {
            sInstance = new JedAIDebugging();
        }
        return sInstance;
    }

    /**
     * Uses the already initialized JedAI instance, and throws IllegalStateException when
     * JedAI.getInstance() returns null.
     */
    public static void setup(@NonNull Context context) {
        JedAIApi jedAIApi = JedAI.getInstance();
        if (jedAIApi != null) {
            setup(context, jedAIApi);
        } else {
            throw new IllegalStateException("You must initialize JedAI before instance claiming");
        }
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not held by a static field. The package name becomes the app id used in the email subject.
     */
    public static void setup(@NonNull Context context, @NonNull JedAIApi jedAIApi) {
        JedAIDebugging.sAppContext = context.getApplicationContext();
        JedAIDebugging.sAppID = JedAIDebugging.sAppContext.getPackageName();
        JedAIDebugging.sJedAIApi = jedAIApi;
    }

    private JedAIDebugging() {
        final JedAIFileProvider fileProvider = new JedAIFileProvider(sAppContext);
        final JedAIApiInternal jedAIApiInternal = JedAIApiWrapperThreadSafe.getInstance();
        mZipProvider = new DebuggingDataZipProvider(fileProvider, jedAIApiInternal);
    }

    /**
     * This function can be use to enable debug logs, they can be disabled later
     *
     * @param key          Debugging secret key as Long
     * @param logsInFileOn boolean parameter to start or stop logs as files. (if they are not needed)
     */
    public void enableDebugLogs(long key, boolean logsInFileOn) {
        // "LogToFiles" is sent to setInternal as 1 or 0, not as a boolean.
        HashMap<String, Object> options = new HashMap<>();
        options.put("Key", key);
        options.put("LogToFiles", logsInFileOn ? 1 : 0);
        JedAIDebugging.sJedAIApi.setInternal(options);
    }

    /**
     * This function can be use to import database from DB file or ZIP file
     *
     * @param fileUri The uri of the .db or .zip file to import
     * @return true if the database was imported
     */
    @WorkerThread
    public boolean importDatabase(@NonNull Uri fileUri) {
        // Returns false when the storage permission is missing, the document does not exist, it
        // has no name, or the name ends in neither ".db" nor ".zip". The suffix check is case
        // sensitive.
        boolean result = false;
        if (hasStoragePermission(sAppContext)) {
            DocumentFile documentFile = DocumentFile.fromSingleUri(sAppContext, fileUri);
            if (documentFile != null && documentFile.exists()) {
                String fileName = documentFile.getName();
                if (TextUtils.isEmpty(fileName)) {
                    return result;
                }
                if (documentFile.getName().endsWith(".db")) {
                    result = importJedAIDatabaseFile(documentFile);
                } else if (documentFile.getName().endsWith(".zip")) {
                    result = importJedAIDatabaseFromZipFile(documentFile);
                }
            }
        }
        return result;
    }

    /**
     * This function can be use to pick a file to import using file picker
     *
     * @return Intent of file picker
     */
    @Nullable
    public Intent getDebuggingDataImportIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Any type can be picked here; importDatabase filters by file name suffix afterwards.
        intent.setType("*/*");
        return intent;
    }

    /**
     * Method used to build an intent for sending the logs to an email address
     *
     * @param userEmail A String email address
     * @return An intent starting the client's default email application with the attached
     * debugging logs or null if the debugging logs are not available
     */
    @Nullable
    public Intent getDebuggingDataSendIntent(String userEmail) {
        return getDebuggingDataIntent(getSendIntent(userEmail));
    }

    /**
     * Method used to build an intent for sharing the logs to another application
     *
     * @return An intent starting the client's sharing application with the attached
     * debugging logs or null if the debugging logs are not available
     */
    @Nullable
    public Intent getDebuggingDataShareIntent() {
        return getDebuggingDataIntent(getShareIntent());
    }

    /**
     * Method used to provide access to {@link ZipFile} object holding the dump info
     *
     * @param fileName An optional String zip file name. If null, a new file name will be generated
     * @return A valid ZipFile object or null
     */
    @Nullable
    public ZipFile getDebuggingZipDataFile(@Nullable String fileName) {
        // Unlike the send and share paths, this keeps the temporary working directory
        // (shouldClearTemp is false). Zip errors are logged and returned as null.
        try {
            return getZipFile(false, fileName);
        } catch (ZipException e) {
            sLogger.error(e, e.getMessage() != null ? e.getMessage() : "Error, message is [NULL]");
        }
        return null;
    }

    /**
     * Method used to extract files from zip by filter
     *
     * @param zipUri        The url of the zipped file
     * @param filterOfFiles A set of extensions that you want to get from the archive
     * @param extractTo     The destination where we want to put extracted files
     * @return All files that pass extensions filter
     */
    @NonNull
    public List<DocumentFile> extractFilesFromZipByType(@NonNull Uri zipUri, @NonNull Set<String> filterOfFiles, @NonNull File extractTo) {
        DocumentFile inputZipFile = DocumentFile.fromSingleUri(sAppContext, zipUri);
        List<DocumentFile> files = mZipProvider.extractFilesFromZip(sAppContext, inputZipFile, filterOfFiles, extractTo.getPath());
        return files;
    }

    /**
     * apply() writes asynchronously. The saved config only takes effect when setupPlayback reads
     * it back.
     */
    public void savePlaybackConfig(@NonNull PlaybackConfig playbackConfig) {
        sAppContext
                .getSharedPreferences(APP_PREFERENCES_PLAYBACK, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_PLAYBACK_CONFIG, PlaybackUtils.playbackConfigToJson(playbackConfig).toString())
                .apply();
    }

    /**
     * Call before startPlayback; until then the default non-playback config makes startPlayback do
     * nothing.
     */
    public static void setupPlayback(Context context) {
        sPlaybackConfig = getPlaybackConfig(context);
        JedAIApiWrapperThreadSafe.setPlaybackConfig(sPlaybackConfig);
    }

    /**
     * Playback starts only in playback mode, and the stored config is cleared right after, so one
     * saved config leads to one playback run.
     */
    public void startPlayback(PlaybackStateListener playbackStateListener) {
        if (sPlaybackConfig.isPlaybackMode()) {
            JedAIApiWrapperThreadSafe.getInstance().startPlayback(playbackStateListener);
            clearPlayBackConfig(sAppContext);
        }
    }

    public static boolean isPlaybackMode() {
        return sPlaybackConfig.isPlaybackMode();
    }

    // JEMA DEBUG TESTING FEATURES
    public void setupJemaDebug() {
        // The Jema source changes only when a manual manifest url was stored; otherwise the
        // current source stays as it is.
        final String currentManifestManualUrl = SharedPreferencesCommonUtils.INSTANCE.getCurrentManifestUrl(sAppContext);
        if (currentManifestManualUrl != null) {
            JedAIJema.INSTANCE.setSource(currentManifestManualUrl);
        }
    }

    /**
     * Resets both the stored preference and the in-memory config, so isPlaybackMode returns false
     * at once.
     */
    private static void clearPlayBackConfig(Context context) {
        context
                .getSharedPreferences(APP_PREFERENCES_PLAYBACK, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_PLAYBACK_CONFIG)
                .apply();
        sPlaybackConfig = new PlaybackConfig(false);
    }

    /**
     * A missing entry is read as an empty string; PlaybackUtils decides what config that becomes.
     */
    private static PlaybackConfig getPlaybackConfig(Context context) {
        String json = context
                .getSharedPreferences(APP_PREFERENCES_PLAYBACK, Context.MODE_PRIVATE)
                .getString(KEY_PLAYBACK_CONFIG, "");
        return PlaybackUtils.playbackConfigFromJson(json);
    }

    private boolean importJedAIDatabaseFromZipFile(@NonNull DocumentFile zipFile) {
        // Extracts only "jedai.db" into a cache subfolder and imports it. The folder is then
        // deleted whether or not the import worked.
        String tempUnzip = sAppContext.getCacheDir() + "/" + TEMP_UNZIP_DIR;
        DocumentFile jedaiDb = mZipProvider.extractFileFromZip(sAppContext, zipFile, "jedai.db", tempUnzip);
        boolean imported = importJedAIDatabaseFile(jedaiDb);
        File docFile = new File(tempUnzip);
        FileUtils.deleteRecursive(docFile);
        return imported;
    }

    /**
     * A null or missing file is logged and reported as false instead of throwing.
     */
    private boolean importJedAIDatabaseFile(DocumentFile jedaiDbFile) {
        if (jedaiDbFile != null && jedaiDbFile.exists()) {
            return DebuggingImportProvider.doImportDB(sAppContext, jedaiDbFile, "jedai.db");
        } else {
            sLogger.error("Failed db import, file not found");
        }

        return false;
    }

    /**
     * Any exception from the permission check is logged and treated as not granted.
     */
    private boolean hasStoragePermission(Context context) {
        try {
            final int permission =
                    context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return (permission == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            sLogger.warning("Has no permission : {0}", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return false;
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Nullable
    private Intent getDebuggingDataIntent(@NonNull Intent intent) {
        try {
            // The temporary directory is always cleared while this zip is built for sending.
            ZipFile zipFile = getZipFile(true, null);
            fillDebuggingDataIntentExtras(intent, zipFile);
            Intent resultIntent = null;
            // From API 30 the chooser is returned without resolveActivity, whose result there
            // depends on declared package visibility. On older versions null is returned when no
            // app handles the intent.
            if (Build.VERSION.SDK_INT >= 30) {
                Intent chooser = Intent.createChooser(intent, sAppContext.getString(R.string.send_debug_label));
                chooser.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                resultIntent = chooser;
            } else if (intent.resolveActivity(sAppContext.getPackageManager()) != null) {
                resultIntent = Intent.createChooser(intent, sAppContext.getString(R.string.send_debug_label));
            }
            return resultIntent;
        } catch (ZipException e) {
            sLogger.error(e, e.getMessage());
        }
        return null;
    }

    @NonNull
    private ZipFile getZipFile(boolean shouldClearTemp, @Nullable String jedaiFileName) throws ZipException {
        // The zip is built under files/debugging_tmp. With no name given it is called
        // "discover_<current millis>.zip".
        File workingDir = new File(sAppContext.getFilesDir(), TEMP_DIRECTORY);
        String dumpFileName = jedaiFileName == null
                ? String.format("discover_%s.zip", System.currentTimeMillis())
                : jedaiFileName;
        // The flags are positional and their meaning belongs to DebuggingDataZipConfig, so keep
        // their order when editing. Only the fourth flag varies, following shouldClearTemp.
        DebuggingDataZipConfig config = new DebuggingDataZipConfig(
                workingDir,
                dumpFileName,
                false,
                shouldClearTemp,
                true,
                true,
                false,
                false,
                true,
                true,
                true
        );
        return mZipProvider.getJedAIDebuggingDataZip(config);
    }

    @NonNull
    private Intent getShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        return intent;
    }

    @NonNull
    private Intent getSendIntent(String userEmail) {
        return new Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts(
                        "mailto",
                        userEmail,
                        null
                )
        );
    }

    /**
     * Used for both the send and the share intent, and replaces the type set in getShareIntent
     * with "message/rfc822". The read grant lets the receiving app open the attached zip URI.
     */
    private void fillDebuggingDataIntentExtras(@NonNull Intent emailIntent, @NonNull ZipFile zipFile) {
        String appVersion = sJedAIApi.getVersion();
        String[] addresses = new String[]{sAppContext.getString(R.string.send_debug_email_address)};
        String subject = "Discover Debugging Info - " + sAppID + (TextUtils.isEmpty(appVersion) ? "" : appVersion) + " Android feedback";
        String text = sAppContext.getString(R.string.send_debug_email_address);
        Uri zipFileUri = getFileUri(zipFile.getFile());

        if (emailIntent.getData() == null) {
            emailIntent.setType("message/rfc822");
        }
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        emailIntent.putExtra(Intent.EXTRA_STREAM, zipFileUri);
    }

    private Uri getFileUri(File fileFromZip) {
        return DebuggingFileProvider.getFileUri(sAppContext, fileFromZip);
    }
}
