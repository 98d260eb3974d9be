/*
 * Checks that a string was signed by the RSA public key built once when the class loads, so
 * billing operations can call it before using purchase data. The key comes from CHARS: the chars
 * go through StringUtil.xorCharsWithValue with 0xe5, and the result is Base64-decoded and parsed
 * as an X.509 key spec. verifySignature returns false instead of throwing when the key could not
 * be built, either input is empty, or the signature engine fails.
 */
package de.valmevan.android.billing;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import de.valmevan.android.util.Logger;
import de.valmevan.android.util.StringUtil;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SecurityUtil {

    private static final Logger LOGGER = Logger.get(SecurityUtil.class);

    private static final char[] CHARS = {};

    /**
     * Static fields initialize in textual order, so LOGGER and CHARS must stay above this line;
     * getPublicKey reads CHARS and may log, and would see null if either came later.
     */
    private static final PublicKey PUBLIC_KEY = getPublicKey();

    private SecurityUtil() {}

    public static boolean verifySignature(final String signedData, final String signature) {
        boolean signatureVerified = false;
        try {
            if (PUBLIC_KEY != null && !TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(signature)) {
                final Signature engine = Signature.getInstance("");
                engine.initVerify(PUBLIC_KEY);
                engine.update(signedData.getBytes());
                signatureVerified = engine.verify(Base64.decode(signature, 0));
            }
        } catch (final NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            LOGGER.e(e, "error verifying signature");
        }
        return signatureVerified;
    }

    @Nullable
    private static PublicKey getPublicKey() {
        PublicKey publicKey = null;
        try {
            // the key is stored xor-obfuscated and base64 encoded
            final byte[] decodedKey = Base64.decode(String.valueOf(StringUtil.xorCharsWithValue(
                    String.valueOf(CHARS), 0xe5)), 0);
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (final InvalidKeySpecException | NoSuchAlgorithmException e) {
            LOGGER.e(e, "error creating key");
        }
        return publicKey;
    }

}
