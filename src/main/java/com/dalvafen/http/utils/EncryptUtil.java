/*
 * Turns a password into Base64 text of its AES/CBC/PKCS5Padding ciphertext and turns such text
 * back into the password. Both directions use one fixed key and IV built from UTF-8 constants.
 * Decryption hands its input back unchanged when that input can't be decoded or decrypted.
 */
package com.dalvafen.http.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps remembered passwords unreadable in the local database (AES/CBC, Base64 text).
 */
public class EncryptUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "JuanHttpLoginKey".getBytes(UTF8);
    private static final byte[] IV = "JuanHttpLoginIv0".getBytes(UTF8);

    /**
     * Builds a new Cipher on each call, because a Cipher instance holds state between calls and
     * isn't safe to share across threads.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encryptPassword(String password) {
        try {
            // A null password throws NullPointerException here, before any cipher work starts.
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(password.getBytes(UTF8));
            // NO_WRAP keeps the text on one line without breaks, matching the flag decryptPassword
            // decodes with.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Setup failures such as a missing algorithm can't be recovered from, so they are
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return the plain text, or the input unchanged when it isn't a value made by
     * {@link #encryptPassword(String)}
     */
    public static String decryptPassword(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(in), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64 raises IllegalArgumentException, and foreign ciphertext usually fails the
            // padding check, so such input comes back as it was.
            return encrypted;
        }
    }
}
