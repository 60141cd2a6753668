package obrevia.com.quickrecord.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the app's key, as Base64 text: what the app and its server
 * exchange for credentials, tokens and the client headers.
 */
public class CommonUtil {
    /** The key the app shares with its server (16 bytes, AES-128). */
    public static final String AES_KEY = "qR7!pieceWork#26";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encryptAES2Base64String(String plainText) {
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE,
                plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptAES2Base64String(String base64Text) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(base64Text, Base64.NO_WRAP)),
                StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input) {
        try {
            // A new Cipher for each call, since Cipher instances are not thread-safe.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Any crypto failure, such as bad padding on decrypt, becomes this exception. Bad
            // Base64 fails before this point with IllegalArgumentException.
            throw new IllegalStateException("AES failed", e);
        }
    }
}
