package com.bravora.commonutils.utils.encryption;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the "verify" text that carries a device's credentials
 * ("time&user&password&") between the app's screens and to the connector, and of the account
 * password that UserCache keeps.
 * AES/ECB/PKCS5Padding with the app's 128-bit key; the cipher text travels as Base64.
 */
public class AESOperatorUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * The app's verify key (16 bytes = AES-128).
     */
    private static final byte[] VERIFY_KEY = "JAVerifyKey2017!".getBytes(UTF8);

    /**
     * The Base64 cipher text of the plain text, or null when encryption fails.
     */
    public static String encryptVerify(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(VERIFY_KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The plain text of a Base64 cipher text made by encryptVerify, or null when it is not one.
     */
    public static String decryptVerify(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(VERIFY_KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }
}
