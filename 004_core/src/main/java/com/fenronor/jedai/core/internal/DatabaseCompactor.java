package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class DatabaseCompactor {
    private static final JedAILogger LOGGER;
    private static char[] table;
    private static char key;
    private static long xorKey;

    static {
        initConstants();
        LOGGER = JedAILogger.getLogger(DatabaseCompactor.class);
    }

    /**
     * Packs the value pairs of every id into a blob, writes it back to the id's row
     * and then runs the final cleanup statement.
     */
    public static void compact(SQLiteDatabase sQLiteDatabase) {
        ArrayList<Long> queryIds = queryIds(sQLiteDatabase);
        if (queryIds == null || queryIds.isEmpty()) {
            LOGGER.warning(decryptString(42 - (ViewConfiguration.getWindowTouchSlop() >> 8), "", (byte) View.resolveSize(0, 0)).intern());
        } else {
            Iterator<Long> it = queryIds.iterator();
            while (it.hasNext()) {
                long longValue = ((Long) it.next()).longValue();
                ArrayList<Double> queryValues = queryValues(longValue, sQLiteDatabase);
                if (queryValues == null || queryValues.isEmpty()) {
                    LOGGER.error(decryptName("").intern(), Long.valueOf(longValue));
                } else {
                    ContentValues contentValues = new ContentValues();
                    ByteBuffer allocate = ByteBuffer.allocate(queryValues.size() << 3);
                    Iterator<Double> it2 = queryValues.iterator();
                    while (it2.hasNext()) {
                        allocate.putDouble(it2.next().doubleValue());
                    }
                    contentValues.put(decryptName("").intern(), allocate.array());
                    if (sQLiteDatabase.update(decryptName("").intern(), contentValues, decryptString(5 + View.MeasureSpec.getMode(0), "", (byte) (23 + Color.argb(0, 0, 0, 0))).intern(), new String[]{String.valueOf(longValue)}) == 0) {
                        LOGGER.error(decryptName("").intern(), Long.valueOf(longValue));
                    }
                    contentValues.clear();
                }
            }
        }
        sQLiteDatabase.execSQL(decryptString(27 + TextUtils.indexOf("", '0', 0, 0), "", (byte) (119 + TextUtils.getOffsetAfter("", 0))).intern());
    }

    private static ArrayList<Long> queryIds(SQLiteDatabase sQLiteDatabase) {
        Cursor cursor = null;
        ArrayList<Long> arrayList = new ArrayList<>();
        try {
            String decryptName = decryptName("").intern();
            int groupByLength = 9 - android.os.Process.getGidForName("");
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            cursor = sQLiteDatabase.query(true, decryptName, null, null, null, decryptString(groupByLength, "", (byte) (92 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))).intern(), null, null, null);
            if (cursor == null) {
                LOGGER.error(decryptName("").intern());
                return null;
            }
            while (cursor.moveToNext()) {
                float complexToFloat = TypedValue.complexToFloat(0);
                arrayList.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex(decryptString(10 + (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "", (byte) (92 + (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern()))));
            }
        } catch (Exception e2) {
            LOGGER.error(e2, decryptName("").intern());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    private static ArrayList<Double> queryValues(long j, SQLiteDatabase sQLiteDatabase) {
        Cursor cursor = null;
        ArrayList<Double> arrayList = new ArrayList<>();
        try {
            String intern = decryptName("").intern();
            String[] strArr = {decryptString(8 + Color.alpha(0), "", (byte) (42 - (ViewConfiguration.getJumpTapTimeout() >> 16))).intern(), decryptString(9 + ExpandableListView.getPackedPositionType(0L), "", (byte) (81 + (ViewConfiguration.getTouchSlop() >> 8))).intern()};
            long uptimeMillis = SystemClock.uptimeMillis();
            cursor = sQLiteDatabase.query(intern, strArr, decryptString(13 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "", (byte) (58 + (ViewConfiguration.getMaximumFlingVelocity() >> 16))).intern(), new String[]{String.valueOf(j)}, null, null, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                arrayList.add(Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow(decryptString(8 - Color.alpha(0), "", (byte) (42 + (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern()))));
                int secondLength = 9 + TextUtils.getTrimmedLength("");
                float complexToFloat = TypedValue.complexToFloat(0);
                arrayList.add(Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow(decryptString(secondLength, "", (byte) (81 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))).intern()))));
            }
        } catch (Exception e2) {
            LOGGER.error(e2, decryptName("").intern());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    /**
     * Decodes an obfuscated string by substituting its characters pairwise through the table.
     */
    private static String decryptString(int length, String src, byte key2) {
        int len = length;
        char[] data = (src == null) ? null : src.toCharArray();
        byte k = key2;
        char[] t = table;
        char xk = key;
        char[] result = new char[len];
        int i = 0;

        if (len % 2 != 0) {
            len -= 1;
            result[len] = (char) (data[len] - k);
        }

        if (len > 1) {
            while (i < len) {
                char c1 = data[i];
                char c2 = data[i + 1];

                if (c1 == c2) {
                    result[i] = (char) (c1 - k);
                    result[i + 1] = (char) (c2 - k);
                } else {
                    int i1 = addAllLocationRequests.setVersion(c1, xk);
                    int j1 = addAllLocationRequests.PlaceV1$Manifest(c1, xk);

                    int i2 = addAllLocationRequests.setVersion(c2, xk);
                    int j2 = addAllLocationRequests.PlaceV1$Manifest(c2, xk);

                    if (j1 == j2) {
                        i1 = addAllLocationRequests.clearVersion(i1, xk);
                        i2 = addAllLocationRequests.clearVersion(i2, xk);

                        int n1 = addAllLocationRequests.getSize1(i1, j1, xk);
                        int n2 = addAllLocationRequests.getSize1(i2, j2, xk);

                        result[i] = t[n1];
                        result[i + 1] = t[n2];
                    } else if (i1 == i2) {
                        j1 = addAllLocationRequests.clearVersion(j1, xk);
                        j2 = addAllLocationRequests.clearVersion(j2, xk);

                        int n1 = addAllLocationRequests.getSize1(i1, j1, xk);
                        int n2 = addAllLocationRequests.getSize1(i2, j2, xk);

                        result[i] = t[n1];
                        result[i + 1] = t[n2];
                    } else {
                        int n1 = addAllLocationRequests.getSize1(i1, j2, xk);
                        int n2 = addAllLocationRequests.getSize1(i2, j1, xk);

                        result[i] = t[n1];
                        result[i + 1] = t[n2];
                    }
                }

                i += 2;
            }
        }

        return new String(result);
    }

    /**
     * Decodes an obfuscated string whose first character seeds the XOR with the key.
     */
    private static String decryptName(String src) {
        char[] data = (src == null) ? null : src.toCharArray();

        char k = data[0];

        char[] buffer = new char[data.length - 1];

        int i = 1;
        while (i < data.length) {
            buffer[i - 1] = (char) ((int) data[i] ^ k * i ^ xorKey);
            i++;
        }

        return new String(buffer);
    }

    static void initConstants() {
        table = new char[]{};
        key = '\u0006';
        xorKey = 2811663632955693527L;
    }
}
