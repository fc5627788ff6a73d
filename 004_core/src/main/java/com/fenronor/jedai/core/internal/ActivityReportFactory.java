/*
 * Builds a realtime activity report. generate() prepares a serializer with the injected activity,
 * the report context's device info and the last location result. It then serializes the data under
 * a header of the speed rate and user identifiers, and wraps the text in a JSON report aimed at a
 * URL formatted from the configured realtime activities endpoint. The id, the header lookup key
 * and the URL format string all come from the private decode helper, which builds a string from a
 * length, a character source and a shift, using the static key table.
 */
package com.fenronor.jedai.core.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.fenronor.jedai.common.activity.Activity;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityReportFactory implements com.fenronor.jedai.core.reporter.IReportFactory {

    private final ConfigurationProvider configurationProvider;
    private final ReportContext reportContext;
    private final LocationPsCallback locationPsCallback;
    private final com.fenronor.jedai.common.activity.Activity activity;

    @Inject
    public ActivityReportFactory(ConfigurationProvider configurationProvider, ReportContext reportContext, LocationPsCallback locationPsCallback, Activity activity) {
        this.reportContext = reportContext;
        this.configurationProvider = configurationProvider;
        this.locationPsCallback = locationPsCallback;
        this.activity = activity;
    }

    @Override
    public final String getId() {
        // Interning makes repeated calls return the same canonical String instance for the id.
        String intern = decode(29 - TextUtils.indexOf("", ""), "", (byte) (14 - Color.green(0))).intern();
        return intern;
    }

    @Nullable
    @Override
    public final com.fenronor.jedai.core.reporter.Report generate() throws IOException {
        ActivitySerializer serializer = new ActivitySerializer();
        // prepare runs before serialize on the same serializer instance, which receives only the
        // header at serialization time.
        serializer.prepare(this.activity, reportContext.deviceInfo, locationPsCallback.getLastResult());
        // The header carries the speed rate and three user identifiers; the report user id is
        // looked up with a key string produced by decode.
        ReportHeader header = new ReportHeader(this.reportContext.speedRate, this.reportContext.userIds.getUserAID(), this.reportContext.userIds.getUniqueUserId(), this.reportContext.userIds.getReportUserId(decode(1 - View.MeasureSpec.getSize(0), "", (byte) (114 + ExpandableListView.getPackedPositionChild(0L))).intern()));
        String data = serializer.serialize(header);

        // The configuration chain is read on every call, so a changed realtime URL is used by the
        // next generated report.
        String url = configurationProvider.getConfiguration().getFenronorDefaultConfig().getReport().getActivities().getRealtime().getUrl();
        // The decoded format string receives the URL and the integer 2; Locale.ENGLISH keeps the
        // formatted number independent of the device locale.
        com.fenronor.jedai.core.reporter.JsonReport report = new com.fenronor.jedai.core.reporter.JsonReport(String.format(Locale.ENGLISH, decode(6 - KeyEvent.getDeadChar(0, 0), "", (byte) (82 + ExpandableListView.getPackedPositionType(0L))).intern(), url, Integer.valueOf(2)));
        report.setData(data);
        return report;
    }
    /**
     * Every character produced by the pair rules in decode is read from this table at a grid
     * index.
     */
    private static char[] keyTable = {};

    /**
     * Passed as the grid parameter to every CharGrid call in decode.
     */
    private static char xorKey = (char) 5;

    // Decodes an obfuscated string pair by pair against the key table.
    private static String decode(int length, String encoded, byte shift) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        {
            char[] key = keyTable;
            int size = length;
            char keyChar = xorKey;
            int shiftC = shift;
            char[] src = input;
            // The output length is the requested length, not the source length, so the source must
            // hold at least that many characters.
            char[] output = new char[size];
            {
                // an odd trailing character is only shifted back
                if ((size % 2) != 0) {
                    // Decrementing first keeps the last index out of the pair loop; for length 5
                    // the pairs are (0,1) and (2,3), and index 4 is only shifted.
                    --size;
                    output[size] = (char) (src[size] - shiftC);
                }
                if (size > 1) {
                    int pos = 0;
                    while (pos < size) {
                        char char1 = src[pos];
                        char char2 = src[pos + 1];
                        // Equal characters in a pair cannot use the grid rules below, so each is
                        // shifted back individually.
                        if (char1 == char2) {
                            output[pos] = (char) (char1 - shiftC);
                            output[pos + 1] = (char) (char2 - shiftC);
                        } else {
                            int col1 = CharGrid.column(char1, keyChar);
                            int row1 = CharGrid.row(char1, keyChar);
                            int col2 = CharGrid.column(char2, keyChar);
                            int row2 = CharGrid.row(char2, keyChar);
                            // Same row: each column moves on through CharGrid.next while the row
                            // stays, and both results are read from the key table.
                            if (row1 == row2) {
                                col1 = CharGrid.next(col1, keyChar);
                                col2 = CharGrid.next(col2, keyChar);
                                output[pos] = key[CharGrid.index(col1, row1, keyChar)];
                                output[pos + 1] = key[CharGrid.index(col2, row2, keyChar)];
                            } else {
                                // Same column: each row moves on through CharGrid.next while the
                                // column stays.
                                if (col1 == col2) {
                                    row1 = CharGrid.next(row1, keyChar);
                                    row2 = CharGrid.next(row2, keyChar);
                                    output[pos] = key[CharGrid.index(col1, row1, keyChar)];
                                    output[pos + 1] = key[CharGrid.index(col2, row2, keyChar)];
                                } else {
                                    // Different row and column: each character keeps its own
                                    // column and takes the other's row, giving the opposite
                                    // corners of their rectangle.
                                    output[pos] = key[CharGrid.index(col1, row2, keyChar)];
                                    output[pos + 1] = key[CharGrid.index(col2, row1, keyChar)];
                                }
                            }
                        }
                        // Advances by a whole pair; size is even here, so pos + 1 never passes the
                        // end.
                        pos += 2;
                    }
                }
                return new String(output);
            }
        }
    }
}
