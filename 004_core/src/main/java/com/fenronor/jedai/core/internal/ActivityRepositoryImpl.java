/*
 * Stores and reads Activity records in SQLite through ActivityDAO, and passes activities to a
 * realtime reporter when the configuration enables realtime activity reporting. An insert is
 * reported only when the DAO returns something other than -1, while getVersion(Activity) reports
 * without touching the database. clearVersion(long, int, int, int) reads a stored activity,
 * rebuilds it with a new activity type, vehicle type and role, and writes it back. getVersion()
 * returns the first row of a query, and PlaceV1$Manifest(long) passes positive ids to the DAO. Log
 * messages, the table name and the query clauses come from the two private decoding routines at
 * the end.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.activity.ActivityDAO;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.repository.JedAIDatabaseHelper;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityRepositoryImpl implements clearSize2 {

    /**
     * The logger is tagged with the interface class rather than this implementation.
     */
    private static final JedAILogger LOG = JedAILogger.getLogger(clearSize2.class);

    private final configureGeofence configProvider;

    private final setActivated realtimeReporter;

    private final JedAIDatabaseHelper databaseHelper;

    @Inject
    public ActivityRepositoryImpl(
            configureGeofence configProvider,
            setActivated realtimeReporter,
            JedAIDatabaseHelper databaseHelper) {
        String[] strScope = {decryptString("").intern(),
                decryptWithKey("", !PhoneNumberUtils.isVoiceMailNumber(""), new int[]{}).intern(),
                decryptString("").intern(),
                decryptString("").intern()};
        // Every database method casts databaseHelper to DatabaseHelper, so the injected helper
        // must also be a DatabaseHelper or a ClassCastException follows.
        this.configProvider = configProvider;
        this.realtimeReporter = realtimeReporter;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public void getVersion(@NonNull Activity activity) {
        // Reports the activity exactly as given without writing it; publishRealtime's config check
        // decides whether anything is sent.
        publishRealtime(activity);
    }

    @Override
    public long clearVersion(@NonNull Activity activity) {
        SQLiteDatabase database = ((DatabaseHelper) databaseHelper).getWritableDatabaseSafe();
        LOG.finest(decryptString("").intern(), activity.toString());
        long ret = ActivityDAO.setVersion(database, activity);

        // A result of -1 counts as failure, so a failed write is returned to the caller and
        // nothing is published.
        if (ret != -1L) {
            publishRealtime(activity);
        }
        return ret;

    }

    @Override
    public void clearVersion(long id, int activityType, int vehicleType, int role) {
        // The labeled block lets each failed precondition (no database, or no stored row for the
        // id) leave through break after a warning, so the method returns without writing.
        paramsCheck:
        {
            SQLiteDatabase database = ((DatabaseHelper) databaseHelper).getWritableDatabaseSafe();
            if (database == null) {
                LOG.warning(decryptWithKey("", PhoneNumberUtils.isReallyDialable('0'), new int[]{}).intern());
                break paramsCheck;
            }

            Activity activity = ActivityDAO.read(database, id);
            if (activity == null) {
                LOG.warning(decryptString("").intern(), id);
                break paramsCheck;
            }

            // The replacement copies every stored field except activity type, vehicle type and
            // role, which come from the arguments, and one boolean flag, which is set to false
            // whatever it held before.
            Activity newActivity = new clearSize1(
                    id,
                    activity.getStartTimestamp(),
                    activity.getStartTimestampLocal(),
                    activity.getStopTimestamp(),
                    activity.getStopTimestampLocal(),
                    activityType,
                    activity.getStartLocationId(),
                    activity.getStopLocationId(),
                    activity.getRideConfidence(),
                    activity.getInCarConfidence(),
                    vehicleType,
                    role,
                    activity.getExtendedInfo(),
                    activity.getDistance(),
                    false,
                    activity.getStartLatitude(),
                    activity.getStartLongitude(),
                    activity.getStartGeohash(),
                    activity.getStopLatitude(),
                    activity.getStopLongitude(),
                    activity.getStopGeohash(),
                    activity.getExtraState()
            );

            // Logs the old and new values of the three changed fields side by side before the
            // update.
            LOG.fine(decryptWithKey("", PhoneNumberUtils.is12Key('0'), new int[]{}).intern(), id, activity.getActivityType(), newActivity.getActivityType(), activity.getVehicleType(), newActivity.getVehicleType(), activity.getRole(), newActivity.getRole());

            // Writes newActivity over the stored row for this id.
            ActivityDAO.getVersion(database, id, newActivity);
        }
    }

    /**
     * The configuration chain is read on every call, so a change to the realtime flag applies to
     * the next activity. The reporter receives a new dynamicMethod built from three of the
     * reporter's own fields and the activity.
     */
    private void publishRealtime(@NonNull Activity activity) {
        if (configProvider.setVersion().getFenronorDefaultConfig().getReport().getActivities().getRealtime().isActive()) {
            realtimeReporter.PlaceV1$Manifest(new dynamicMethod(realtimeReporter.clearVersion,
                    realtimeReporter.setVersion, realtimeReporter.PlaceV1$Manifest, activity));
        }
    }

    @Override
    @Nullable
    public Activity getVersion() {
        SQLiteDatabase databaseSafe = ((DatabaseHelper) databaseHelper).getReadableDatabaseSafe();
        Activity result = null;
        // Null is returned both when no readable database is available and when the query finds no
        // row.
        if (databaseSafe == null) {
            LOG.warning(decryptString("").intern());
            return result;
        }
        // There is no selection, grouping or having clause; the last two arguments fill
        // SQLiteDatabase.query's orderBy and limit, and only the first row returned is used.
        Cursor cursor = databaseSafe.query(decryptWithKey("", URLUtil.isNetworkUrl(""), new int[]{}).intern(),
                parseDelimitedFrom.PROJECTION_ALL,
                null,
                null,
                null,
                null,
                decryptWithKey("", URLUtil.isHttpsUrl(""), new int[]{}).intern(),
                decryptWithKey("", !PhoneNumberUtils.isStartsPostDial('0'), new int[]{}).intern());
        // The finally block closes the cursor even if restore throws.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // A new clearSize1 fills its fields from the cursor's current row.
                result = new clearSize1();
                result.restore(cursor);
            } else {
                LOG.warning(decryptWithKey("", URLUtil.isJavaScriptUrl(""), new int[]{}).intern());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public boolean PlaceV1$Manifest(long id) {
        boolean result = false;
        // Ids below 1 are rejected with an error log and false, so 0 and negative ids never reach
        // the DAO.
        if (id < 1) {
            LOG.error(decryptWithKey("", !URLUtil.isNetworkUrl(""), new int[]{}).intern(), id);
            return result;
        } else {
            SQLiteDatabase database = ((DatabaseHelper) databaseHelper).getWritableDatabaseSafe();
            if (database != null) {
                result = ActivityDAO.setVersion(database, id);
            } else {
                LOG.warning(decryptWithKey("", !URLUtil.isAssetUrl(""), new int[]{}).intern());
            }
        }
        return result;
    }

    /**
     * decryptString passes this key to LocationSettingsRequest.setVersion along with the input,
     * and also mixes it into every char by position.
     */
    private static long decryptKey = 4374193882631529430L;

    private static char[] decryptTable = new char[]{};

    // XOR-decodes a string; the first four chars of the decoded buffer act as the rolling key
    private static String decryptString(String encoded) {
        char[] buffer = encoded != null ? encoded.toCharArray() : (char[]) null;
        char[] result = LocationSettingsRequest.setVersion(decryptKey, buffer);
        // Each char from index 4 on is XORed with the char at i % 4 and with (i - 4) * decryptKey
        // cut to a char; for example, index 6 uses char 2 and 2 * decryptKey.
        for (int i = 4; i < result.length; i++) {
            result[i] = (char) (result[i] ^ result[i % 4] ^ (long) (i - 4) * decryptKey);
        }
        return new String(result, 4, result.length - 4);
    }

    // Decodes a slice of the char table: params = {start, length, shift, rotation}
    private static String decryptWithKey(String encoded, boolean useMapping, int[] params) {
        try {
            // A non-null input adds a pass in which each table char c becomes (c << 1) - last, or
            // (c << 1) + 1 - last where the input byte is 1; last is the previous output char and
            // starts at 0.
            byte[] buffer = encoded != null ? encoded.getBytes("") : (byte[]) null;
            boolean reversed = useMapping;
            int[] keys = params;
            // params must hold at least four ints, and start + length must fit inside
            // decryptTable, or the array access or copy throws.
            int start = keys[0];
            int length = keys[1];
            int shift = keys[2];
            int mode = keys[3];
            char[] source = decryptTable;
            char[] result = new char[length];
            System.arraycopy(source, start, result, 0, length);
            if (buffer != null) {
                char[] decode;
                char last = 0;
                decode = new char[length];
                int level = 0;
                while (level < length) {
                    last = buffer[level] == 1 ? (char) ((result[level] << 1) + 1 - last) : (char) ((result[level] << 1) - last);
                    decode[level] = last;
                    level++;
                }
                result = decode;
            }
            // A positive mode rotates the chars left by mode places; for length 5 and mode 2,
            // abcde becomes cdeab.
            if (mode > 0) {
                char[] decode;
                decode = new char[length];
                System.arraycopy(result, 0, decode, 0, length);
                System.arraycopy(decode, 0, result, length - mode, mode);
                System.arraycopy(decode, mode, result, 0, length - mode);
            }
            // After the rotation, the buffer is reversed when useMapping is true, and then each
            // char is lowered by shift when shift is positive.
            if (reversed) {
                char[] decode;
                decode = new char[length];
                for (int level = 0; level < length; level++) {
                    decode[level] = result[length - level - 1];
                }
                result = decode;
            }
            if (shift > 0) {
                for (int level = 0; level < length; level++) {
                    result[level] = (char) (result[level] - keys[2]);
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any Throwable, including a checked UnsupportedEncodingException from getBytes,
            // leaves without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
