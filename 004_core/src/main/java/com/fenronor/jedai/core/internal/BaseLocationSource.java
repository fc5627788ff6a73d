package com.fenronor.jedai.core.internal;

import androidx.annotation.NonNull;

import com.fenronor.jedai.core.logger.JedAILogger;

public abstract class BaseLocationSource implements LocationSource {
    // Key for the encoded string constants.
    private static long stringKey;

    static {
        initStringKey();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(BaseLocationSource.class.getName());

    @Override
    public boolean start(@NonNull final SourceConfig applicationConfiguration) {
        final boolean isAvailable = isAvailable();
        if (isAvailable) {
            logger.info(decryptString("").intern(), getProviderName(), applicationConfiguration);
            return true;
        }
        logger.info(decryptString("").intern(), getProviderName(), decryptString("").intern());
        return false;

    }

    @Override
    public boolean stop() {
        boolean isAvailable = isAvailable();
        if (isAvailable) {
            logger.info(decryptString("").intern(), getProviderName());
            return true;
        }
        logger.info(decryptString("").intern(), getProviderName());
        return false;
    }

    // Decodes an encoded string constant: each char after the first is XORed with its index times the first char and the key.
    private static String decryptString(String encoded) {
        // The encoded texts are empty in this build; an empty text decodes to itself.
        if (encoded.isEmpty()) return "";
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ i * seed ^ stringKey);
        }
        return new String(decoded);
    }

    static void initStringKey() {
        stringKey = 7456863343345729364L;
    }
}
