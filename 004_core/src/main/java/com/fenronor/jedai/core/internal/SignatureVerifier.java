package com.fenronor.jedai.core.internal;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.inject.Inject;

/*
 * SignatureVerifier class is responsible to verify the given signature with
 * a publicKey constant.
 * */
public class SignatureVerifier {

    /*
     * stringKey is the key used by decode to restore the encoded strings
     * of this class.
     * */
    private static long stringKey;

    static {
        initStringKey();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(SignatureVerifier.class);

    private final static byte publicKey[] = new byte[]{
    };

    private final Signature signature = createSignature();

    @Inject
    public SignatureVerifier() {
    }

    /*
     * verify is responsible to check the validity of given signature. This
     * is performed with the signature object which initially is given this
     * RSA key and then updated with the given data parameter.
     * INPUT: data, and the digest signature of the data (so we can verify
     *        the validity).
     * return: true if the signature is valid.
     * */
    public final boolean verify(@Nullable String data, @Nullable String sign) {
        if (null == signature) {
            logger.info(decode(""
            ).intern());
            return false;
        }

        if (TextUtils.isEmpty(data)) {
            logger.info(decode(""
            ).intern());
            return false;
        }

        if (TextUtils.isEmpty(sign)) {
            logger.info(decode(""
            ).intern());
            return false;
        }

        try {
            signature.update(data.getBytes(Charset.forName(decode(""
            ).intern())));
            byte[] signatureBytes = Base64.decode(sign, Base64.DEFAULT);
            return signature.verify(signatureBytes);
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * createSignature return a signature object with the first parameter
     * initialized and verification method.
     * return: a signature verification object.
     * */
    @Nullable
    private static Signature createSignature() {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(decode(""
            ).intern());
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.
                    generatePublic(new X509EncodedKeySpec(SignatureVerifier.publicKey));
            Signature signature = Signature.getInstance(decode(""
            ).intern());
            signature.initVerify(publicKey);
            return signature;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * decode restores an encoded string: the first char is the seed and
     * every following char is xored with its index times the seed and
     * the string key.
     * */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ stringKey);
        }
        return new String(result);
    }

    static void initStringKey() {
        stringKey = -8344343770092231309L;
    }

}
