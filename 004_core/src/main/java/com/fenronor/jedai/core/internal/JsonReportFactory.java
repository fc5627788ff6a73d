/*
 * Produces the realtime visit report. generate serializes the Visit under a ReportHeader built
 * from the context's environment and three user identifiers. It then reads the realtime visits URL
 * from configuration and formats it, with the number 9, through a pattern decoded by regionDesc;
 * the result becomes the JsonReport's target, and the serialized text is set as its data. getId
 * returns a decoded string. regionDesc decrypts int arrays with BlockCipher on a clone of the
 * static key.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.reporter.IReportFactory;

import java.util.Locale;

public final class JsonReportFactory implements IReportFactory {
    private final ConfigurationProvider configuration;
    private final Visit visit;
    private final ReportContext group;
    /**
     * Round keys for BlockCipher. regionDesc works only on clones of this array.
     */
    private static int[] key = {};
    /**
     * counterA and counterB are kept in 0..127 by % 128, and their parity selects branches in
     * getId and regionDesc.
     */
    private static int counterA = 0;
    private static int counterB = 1;

    public JsonReportFactory(ConfigurationProvider configuration, ReportContext group, Visit visit) {
        this.group = group;
        this.configuration = configuration;
        this.visit = visit;
    }

    @Override
    public final String getId() {
        int i = counterA + 9;
        counterB = i % 128;
        String str;
        // The parity of counterA + 9 decides which length is passed to regionDesc.
        if (i % 2 == 0) {
            str = regionDesc(new int[]{}, 34 + TextUtils.indexOf("", "", 0, 1)).intern();
        } else {
            str = regionDesc(new int[]{}, 19 + TextUtils.indexOf("", "", 0, 0)).intern();
        }
        return str;
    }

    @Override
    public final com.fenronor.jedai.core.reporter.Report generate() {
        // The report user id is looked up with a key derived from this visit, so the header can
        // vary from visit to visit.
        String report = new VisitReportSerializer(visit).serialize(new ReportHeader(this.group.environment, this.group.userManager.getUserAID(), this.group.userManager.getUniqueUserId(), this.group.userManager.getReportUserId(ReportContext.reportUserIdKey(visit))));
        String url = this.configuration.getConfiguration().getFenronorDefaultConfig().getReport().getVisits().getRealtime().getUrl();
        // Locale.ENGLISH keeps the formatted number in ASCII digits, whatever the device locale.
        com.fenronor.jedai.core.reporter.JsonReport jsonReport = new com.fenronor.jedai.core.reporter.JsonReport(String.format(Locale.ENGLISH,
                regionDesc(new int[]{}, 6 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(), url, Integer.valueOf(9)));
        jsonReport.setData(report);
        int i = counterA + 97;
        counterB = i % 128;
        if (i % 2 == 0) {
            ((JsonReportFactory) null).superHashCode();
        }
        return jsonReport;
    }

    // Decrypts the packed chars two ints at a time with the block cipher.
    private static String regionDesc(int[] encoded, int length) {
        int i = counterA + 27;
        counterB = i % 128;
        char[] block;
        char[] output;
        int[] keys;
        int index;
        if (i % 2 == 0) {
            block = new char[5];
            output = new char[encoded.length * 0];
            keys = key.clone();
            index = 1;
        } else {
            // In this branch each encoded int yields two chars, so the output is twice the input
            // length.
            block = new char[4];
            output = new char[encoded.length << 1];
            keys = key.clone();
            index = 0;
        }
        int i1 = counterA + 109;
        counterB = i1 % 128;
        // Each step unpacks two ints into four 16-bit chars, high half first, and decrypts them.
        // It writes the chars to output[2·index] through output[2·index + 3], so ints 2 and 3 fill
        // chars 4 to 7. index advances by two, so the encoded array needs an even length.
        while (index < encoded.length) {
            int i2 = counterA + 109;
            counterB = i2 % 128;
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            BlockCipher.transform(block, keys, false);
            output[index << 1] = block[0];
            output[(index << 1) + 1] = block[1];
            output[(index << 1) + 2] = block[2];
            output[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Only the first length chars are kept, which drops any padding in the last block. length
        // must not exceed twice encoded.length.
        return new String(output, 0, length);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
