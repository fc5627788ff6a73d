/*
 * Produces the identifiers attached to reports. A random UUID and a random 16-byte salt are each
 * created once and kept in shared preferences. A report id is the Base64 text of a message digest
 * over the UUID, the salt and the caller's aid. The remote config's global privacy setting,
 * checked by isAnonymizedPrivacyMode, shapes each public result. In that mode getUserAID gives an
 * empty string and getUniqueUserId gives a decoded fixed id. Outside it, getReportUserId gives an
 * empty string unless debugMode is set. Preference names, keys, the digest algorithm and the mode
 * value all come from decode.
 */
package com.fenronor.jedai.core.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenronor.jedai.common.config.JedAISDKConfig;
import com.fenronor.jedai.core.internal.ExternalUserIdHolder;
import com.fenronor.jedai.core.internal.RemoteConfigRepository;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Persisted values live in preferences reached through the injected factory, not in fields, so
 * they outlive any one instance.
 */
public class ReportIDCreator {

    private static final String PREFS_NAME = "";

    private static final String UNIQUE_USER_ID_SP_KEY = "";

    public static final String NIL_UUID = "";

    private static final String SALT_FOR_UNIQUE_REPORT_POI_ID_SP_KEY = "";

    final private Context mContext;
    private final ISharedPreferencesFactory mSharedPreferencesFactory;
    private final ExternalUserIdHolder mExternalUserIdHolder;
    private final RemoteConfigRepository mRemoteConfigRepository;
    // Counters for the opaque branch conditions; stateA always stays even and stateB odd.
    private static int stateA = 0;
    /**
     * Both counters are static, so one pair is shared by all instances and threads. Most methods
     * overwrite one counter from the other plus a constant, modulo 128.
     */
    private static int stateB = 1;

    public ReportIDCreator(Context context,
                           ISharedPreferencesFactory sharedPreferencesFactory,
                           ExternalUserIdHolder externalUserIdHolder,
                           RemoteConfigRepository remoteConfigRepository) {
        this.mContext = context;
        this.mSharedPreferencesFactory = sharedPreferencesFactory;
        this.mExternalUserIdHolder = externalUserIdHolder;
        this.mRemoteConfigRepository = remoteConfigRepository;
    }
    
    @Nullable
    public String getUserAID() {
        // With the initial stateA of 0, firstPart is 97, so stateB becomes 97 and the odd branch
        // runs.
        int firstPart = stateA + 97;
        stateB = firstPart % 128;
        boolean anonymized;
        if (firstPart % 2 != 0) {
            anonymized = isAnonymizedPrivacyMode();
        } else {
            anonymized = isAnonymizedPrivacyMode();
            // Emulated unreachable branch
            ((ReportIDCreator) null).hashCode();
        }
        // In anonymized mode ExternalUserIdHolder is never consulted.
        if (anonymized) {
            int secondPart = stateB + 69;
            stateA = secondPart % 128;
            if (secondPart % 2 != 0) {
                // Emulated unreachable branch
                ((ReportIDCreator) null).hashCode();
            }
            return "";
        }
        return mExternalUserIdHolder.getUserId(mContext);
    }
    
    @NonNull
    public String getUUID() {
        int firstStep = stateB + 41;
        stateA = firstStep % 128;
        // Both the preference file and the key read below are named by decode results.
        SharedPreferences preferences = mSharedPreferencesFactory.getPreferences(mContext,
                decode(127 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null, "").intern());
        String uuid = preferences.getString(
                decode(127 - (ViewConfiguration.getPressedStateDuration() >> 16), null, null, "").intern(), null);
        // A new UUID is created only when none is stored, so the first call fixes the value for
        // later calls that read the same file and key.
        if (uuid == null) {
            int secondStep = stateA + 11;
            stateB = secondStep % 128;
            // Both parities create a random UUID and store it with apply(), which writes
            // asynchronously. The new value is returned at once without waiting for the write.
            if (secondStep % 2 == 0) {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString(
                        decode(125 * TextUtils.getCapsMode("", 1, 0), null, null, "").intern(), uuid).apply();
            } else {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString(
                        decode(127 + TextUtils.getCapsMode("", 0, 0), null, null, "").intern(), uuid).apply();
            }
        }
        return uuid;
    }
    
    /**
     * Delegates with debugMode false, so the privacy check always applies on this path.
     */
    @NonNull
    public String getReportUserId(String aid) {
        int StA = stateA + 51;
        stateB = StA % 128;
        String result = getReportUserId(aid, false);
        int stB = stateA + 53;
        stateB = stB % 128;
        if (stB % 2 != 0) {
            return result;
        }
        // Emulated unreachable branch
        int length = ((Object[]) null).length;
        return result;
    }
    
    @NonNull
    public String getReportUserId(String aid, boolean debugMode) {
        // With debugMode false, a non-anonymized privacy mode yields an empty string. With
        // debugMode true the check is skipped and control goes straight to generateReportId.
        if (!debugMode) {
            int inA = stateA + 73;
            stateB = inA % 128;
            if (inA % 2 == 0) {
                boolean anonymized = isAnonymizedPrivacyMode();
                // Emulated unreachable branch
                int length = ((Object[]) null).length;
                if (!anonymized) {
                    return "";
                }
            } else if (!isAnonymizedPrivacyMode()) {
                return "";
            }
        }
        // generateReportId calls getUUID and getSalt, so a first call here can create and store
        // both values.
        String result = generateReportId(aid);
        int inB = stateB + 1;
        stateA = inB % 128;
        if (inB % 2 == 0) {
            return result;
        }
        // Emulated unreachable branch
        int quotient = 88 / 0;
        return result;
    }
    
    @NonNull
    public String getUniqueUserId() {
        int first = stateB + 3;
        stateA = first % 128;
        // In anonymized mode getUUID is not called, so no UUID is created or read on this path.
        if (isAnonymizedPrivacyMode()) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The decode offset moves with the sign of the scroll friction: 127 when it is
            // positive, 128 when it is zero, 129 when it is negative.
            String nilId = decode(128 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), null, null, "")
                    .intern();
            int setValue = stateB + 19;
            stateA = setValue % 128;
            return nilId;
        }
        String uuid = getUUID();
        int unpack = stateB + 87;
        stateA = unpack % 128;
        if (unpack % 2 != 0) {
            // Emulated unreachable branch
            ((ReportIDCreator) null).hashCode();
        }
        return uuid;
    }

    /**
     * Read by getUserAID, getReportUserId and getUniqueUserId to pick between identifying and
     * anonymized results.
     */
    private boolean isAnonymizedPrivacyMode() {
        RemoteConfigRepository repo = mRemoteConfigRepository;
        int a = stateB + 55;
        stateA = a % 128;
        JedAISDKConfig config = repo.config;
        if (a % 2 != 0) {
            // Emulated unreachable branch
            ((ReportIDCreator) null).hashCode();
        }
        // A missing config is replaced by a default JedAISDKConfig written back into the shared
        // repository, so later readers of repo.config see that object too.
        if (config == null) {
            repo.config = new JedAISDKConfig();
            int b = stateB + 107;
            stateA = b % 128;
        }
        // Anonymized means the global report privacy value, reached through the config chain,
        // equals the decoded mode string.
        return repo.config.getFenronorDefaultConfig().getReport().getPrivacy().getGlobal()
                .equals(decode(128 + TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern());
    }

    /**
     * Returns null if the digest algorithm is unavailable, since reportId keeps its initial value.
     */
    private String generateReportId(String aid) {
        String reportId = null;
        StringBuilder sb = new StringBuilder();
        // The order is UUID, then salt, then aid. StringBuilder appends a null aid as the text
        // null.
        sb.append(getUUID()).append(getSalt()).append(aid);
        try {
            MessageDigest instance = MessageDigest.getInstance(
                    decode(127 - (ViewConfiguration.getScrollDefaultDelay() >> 16), null, null, "").intern());
            // getBytes() encodes with the platform default charset.
            instance.update(sb.toString().getBytes());
            byte[] digest = instance.digest();
            // NO_WRAP keeps the Base64 text on one line, with no newline characters.
            reportId = new String(Base64.encode(digest, Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        int a = stateA + 65;
        stateB = a % 128;
        if (a % 2 == 0) {
            // Emulated unreachable branch
            int quotient = 8 / 0;
        }
        return reportId;
    }

    @VisibleForTesting
    public String getSalt() {
        int workA = stateA + 107;
        stateB = workA % 128;
        SharedPreferences sharedPreferences = mSharedPreferencesFactory.getPreferences(mContext,
                decode(127 - (ViewConfiguration.getPressedStateDuration() >> 16), null, null, "").intern());
        String s = sharedPreferences.getString(
                decode(127 - (android.os.Process.getThreadPriority(0) + 20 >> 6), null, null, "").intern(), null);
        // The salt is created only once. Later calls reuse the stored string, so report ids for
        // the same UUID and aid stay stable.
        if (s == null) {
            // The random bytes become text through the default charset. That text, not the raw
            // bytes, is what gets stored and later hashed.
            s = new String(generateRandomSecureArray());
            sharedPreferences.edit().putString(
                    decode(127 - (android.os.Process.myPid() >> 22), null, null, "").intern(), s).apply();
            int workB = stateB + 45;
            stateA = workB % 128;
        }
        return s;
    }

    /**
     * A new SecureRandom is made on each call to fill the 16 bytes.
     */
    private byte[] generateRandomSecureArray() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        int a = stateB + 39;
        stateA = a % 128;
        return bytes;
    }

    /**
     * The lookup table for decode. It is assigned only in the static block below, and while it has
     * no entries decode returns before reading any argument.
     */
    private static char[] table;
    private static int delta;
    private static boolean modeA;
    private static boolean modeB;

    static {
        // modeA being true sends decode down the byte-input path. modeB matters only when modeA is
        // false.
        delta = 1;
        table = new char[]{};
        modeA = true;
        modeB = true;
    }

    // Decodes an obfuscated string constant through the lookup table.
    private static String decode(int offset, String chars, int[] codes, String bytes) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (table.length == 0) {
            return "";
        }
        try {
            byte[] byteInput = null;
            // Every caller passes chars and codes as null, so only the byte path has input.
            if (bytes != null) {
                byteInput = bytes.getBytes("");
                int StHc = stateA + 25;
                stateB = StHc % 128;
            }
            char[] charInput = null;
            if (chars != null) {
                charInput = chars.toCharArray();
            }
            char[] table = ReportIDCreator.table;
            int delta = ReportIDCreator.delta;
            // With modeA false, modeB chooses the chars input over the codes input. Both paths
            // read their input back to front and subtract delta from the table entry.
            if (!modeA) {
                if (modeB) {
                    int length = charInput.length;
                    char[] out = new char[length];
                    for (int index = 0; index < length; index++) {
                        out[index] = (char) (table[charInput[length - 1 - index] - offset] - delta);
                    }
                    return new String(out);
                }
                int length = codes.length;
                char[] out = new char[length];
                for (int index = 0; index < length; index++) {
                    out[index] = (char) (table[codes[length - 1 - index] - offset] - delta);
                }
                return new String(out);
            }
            int step = stateA + 85;
            stateB = step % 128;
            // Input is walked in reverse: for three bytes, out[0] uses byte 2 and out[2] uses byte
            // 0. Each byte is shifted by offset to index the table, then delta is subtracted.
            int length = byteInput.length;
            char[] out = new char[length];
            int index = 0;
            while (index < length) {
                int inner = stateB + 25;
                stateA = inner % 128;
                if (inner % 2 != 0) {
                    // Emulated unreachable branch
                    out[index] = (char) (table[byteInput[(length - 1) / index] * offset] + delta);
                    index += 25;
                    continue;
                }
                out[index] = (char) (table[byteInput[length - 1 - index] + offset] - delta);
                index++;
            }
            return new String(out);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only lets callers write throw before the call, since the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
