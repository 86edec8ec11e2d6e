package com.dalvafen.http.api.nonce;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Builds the "verify" value that proves a request knows the app's secret: an MD5 (lower-case
 * hex) over the nonce, the request's own values and the secret, all upper-cased. The secrets
 * come from the ODM configuration at start.
 */
public class ConfusionManager {

    /**
     * Secret of the account/device service (app bundle confusion string).
     */
    public static String JAPSS = "";

    /**
     * Secret of the cloud services (real bundle confusion string).
     */
    public static String ESEE_CLOUD = "";

    /**
     * verify for the account and device service.
     */
    public static String stringConfusion(String nonce, String... values) {
        return md5(join(nonce, values) + JAPSS.toUpperCase(Locale.ENGLISH));
    }

    /**
     * verify for the cloud services.
     */
    public static String stringCloudConfusion(String nonce, String... values) {
        return md5(join(nonce, values) + ESEE_CLOUD.toUpperCase(Locale.ENGLISH));
    }

    private static String join(String nonce, String... values) {
        StringBuilder sb = new StringBuilder();
        if (nonce != null) {
            sb.append(nonce.toUpperCase(Locale.ENGLISH));
        }
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    sb.append(value.toUpperCase(Locale.ENGLISH));
                }
            }
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
