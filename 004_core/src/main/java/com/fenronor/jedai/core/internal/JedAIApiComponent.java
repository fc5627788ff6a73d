/*
 * Sends error reports and logs errors. The static block sets up a shared logger and a LogConfig
 * whose name comes from decode, and logError writes to both before submitting a fatal report
 * through ReportSubmitter. The submitter is reset when this object is built and again after each
 * logError call. decode shares the seedA and seedB counters with the instance methods.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class JedAIApiComponent {
    public static final JedAILogger logger;
    /**
     * Built once in the static block; logError writes the stack trace under its tag.
     */
    public static final LogConfig logConfig;

    private final ReportSubmitter reportSubmitter;
    private final Context context;
    private final ReportIDCreator reportIdCreator;
    private final ActivityTypeUpdater activityTypeUpdater;

    private static char[] decodeChars;
    private static int seedA = 0;
    private static int seedB;

    static {
        seedB = 1;
        initDecodeTable();
        logger = JedAILogger.getLogger(JedAIApiComponent.class);
        // The config name is decoded before the factory exists, so it is ready to pass to create.
        final String configName = decode("", new int[]{}, !TextUtils.isEmpty("")).intern();
        // Lazily creates the shared factory instance.
        if (LogConfigFactory.instance == null) {
            LogConfigFactory.instance = new LogConfigFactory();
            seedB = (seedA + 41) % 128;
        }
        // The factory is reused for every later class that checks the same static field.
        logConfig = LogConfigFactory.instance.create(configName);
        seedB = (seedA + 109) % 128;
    }

    @VisibleForTesting
    @Inject
    public JedAIApiComponent(ReportSubmitter reportSubmitter,
                             Context context,
                             ReportIDCreator reportIdCreator,
                             ActivityTypeUpdater activityTypeUpdater) {
        this.reportSubmitter = reportSubmitter;
        this.context = context;
        this.reportIdCreator = reportIdCreator;
        this.activityTypeUpdater = activityTypeUpdater;

        // The submitter starts from a reset state before any report is sent.
        this.reportSubmitter.reset();
    }

    /**
     * Builds a new ErrorReport from the context, ID creator and activity updater, fills in the
     * throwable, type and fatal flag, then submits it with the flag false.
     */
    public final void sendReport(final Throwable throwable, final ErrorReport.ReportType reportType, final boolean fatal) {
        final ErrorReport report = new ErrorReport(context, reportIdCreator, activityTypeUpdater);
        report.exception = throwable;
        report.type = reportType;
        report.fatal = fatal;
        try {
            reportSubmitter.submit(report, false);
        } catch (final IOException e) {
            e.printStackTrace();
            return;
        }
        seedA = (seedB + 45) % 128;
    }

    public final void logError(final Throwable throwable, final ErrorReport.ReportType reportType) {
        seedA = (seedB + 71) % 128;
        // The decoded message is logged with reportType as its argument.
        logger.error(throwable, decode("", new int[]{}, !android.os.Process.supportsProcesses()).intern(), reportType);
        // The stack trace goes to the Android log at ERROR level under logConfig.tag, separately
        // from the logger call above.
        Log.println(Log.ERROR, logConfig.tag, String.format(Locale.ENGLISH, "%s", Log.getStackTraceString(throwable)));
        // Every report sent from here is marked fatal, and the submitter is reset after the submit
        // attempt whether or not it failed.
        sendReport(throwable, reportType, true);
        reportSubmitter.reset();
        seedA = (seedB + 47) % 128;
    }

    /**
     * Rethrows any Throwable unwrapped; T is inferred as unchecked, so decode needs no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable x) throws T {
        throw (T) x;
    }

    static void initDecodeTable() {
        // decode copies from this array, so this must run before the first decode call in the
        // static block.
        decodeChars = new char[]{};
    }

    /**
     * Decodes a string from a slice of the character table.
     */
    public static String decode(final String value, final int[] offsets, final boolean reversed) {
        try {
            final byte[] b = value != null ? value.getBytes("") : null;
            // offsets needs at least four entries: start, length, subtract amount and
            // left-rotation count.
            final int start = offsets[0], length = offsets[1], diff = offsets[2], rotate = offsets[3];
            char[] chars = new char[length];
            System.arraycopy(decodeChars, start, chars, 0, length);
            if (b != null) {
                seedB = (seedA + 1) % 128;
                final char[] result = new char[length];
                char last = 0;
                seedB = (seedA + 33) % 128;
                for (int i = 0; i < length; i++) {
                    // A byte of 1 adds one to the doubled char before the previous output is
                    // subtracted. For example, chars 3 then 5 with only the first marked give
                    // 7-0=7, then 10-7=3.
                    if (b[i] == 1) {
                        seedA = (seedB + 17) % 128;
                        result[i] = (char) ((chars[i] << 1) + 1 - last);
                    } else {
                        result[i] = (char) ((chars[i] << 1) - last);
                    }
                    last = result[i];
                    seedB = (seedA + 47) % 128;
                }
                chars = result;
            }
            // Left rotation, so abcde with rotate 2 becomes cdeab; rotate must not exceed length.
            if (rotate > 0) {
                final char[] temp = new char[length];
                System.arraycopy(chars, 0, temp, 0, length);
                System.arraycopy(temp, 0, chars, length - rotate, rotate);
                System.arraycopy(temp, rotate, chars, 0, length - rotate);
            }
            if (reversed) {
                final char[] result = new char[length];
                for (int i = 0; i < length; i++) result[i] = chars[length - i - 1];
                chars = result;
            }
            if (diff > 0) {
                // Unlike decode in GeofencingClient, this loop subtracts the amount from every
                // position, including index 0.
                for (int i = 0; i < length; i++) {
                    seedB = (seedA + 99) % 128;
                    chars[i] -= offsets[2];
                }
            }
            return new String(chars);
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
