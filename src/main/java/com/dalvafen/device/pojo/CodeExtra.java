/*
 * Parses a scanned QR code text once, in the constructor, into an id, a device type and an ability
 * bit set. The hasAbility methods then answer by masking that bit set against the single-bit
 * constants above.
 */
package com.dalvafen.device.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The extra fields of a device QR code written as "id&key=value&key=value...": "type" is the
 * device type (decimal, or hex with 0x), "ability" a bit set (decimal, or hex with 0x) of what the
 * device can do. Unknown keys are ignored.
 */
public class CodeExtra implements Serializable {

    /** ability bits */
    public static final int ABILITY_STA_WIFI = 1;
    public static final int ABILITY_4G = 1 << 1;
    public static final int ABILITY_FISHEYE = 1 << 2;
    public static final int ABILITY_QR_PAIRING = 1 << 3;
    public static final int ABILITY_LINKVISUAL = 1 << 4;
    public static final int ABILITY_ONENET = 1 << 5;
    public static final int ABILITY_THIRD = 1 << 6;

    private final String originVerifyStr;
    private String eseeId;
    private int deviceType;
    private int ability;

    public CodeExtra(String text) {
        originVerifyStr = text;
        // Null or empty text leaves the id null and the type and ability 0, so every ability check
        // returns false.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] fields = text.split("&");
        // The first field is always the id. Example: "A1B2&type=0x1A&ability=9" gives id "A1B2",
        // type 26 and ability 9, which sets ABILITY_STA_WIFI (1) and ABILITY_QR_PAIRING (8).
        eseeId = fields[0].trim();
        for (int i = 1; i < fields.length; i++) {
            int eq = fields[i].indexOf('=');
            // Skips fields without '=' or with an empty key such as "=5"; a repeated key
            // overwrites the earlier value.
            if (eq <= 0) {
                continue;
            }
            String key = fields[i].substring(0, eq).trim().toLowerCase();
            String value = fields[i].substring(eq + 1).trim();
            if ("type".equals(key)) {
                deviceType = parseNumber(value);
            } else if ("ability".equals(key)) {
                ability = parseNumber(value);
            }
        }
    }

    /**
     * Returns 0 for text that is not a valid number, so a malformed type or ability silently reads
     * as none; "0x10" and "16" both give 16.
     */
    private static int parseNumber(String value) {
        try {
            if (value.startsWith("0x") || value.startsWith("0X")) {
                return Integer.parseInt(value.substring(2), 16);
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the scanned text as it was */
    public String getOriginVerifyStr() {
        return originVerifyStr;
    }

    public String getEseeId() {
        return eseeId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    private boolean has(int bit) {
        return (ability & bit) == bit;
    }

    public boolean hasAbilityStaWifi() {
        return has(ABILITY_STA_WIFI);
    }

    public boolean hasAbility4G() {
        return has(ABILITY_4G);
    }

    public boolean hasAbilityFisheye() {
        return has(ABILITY_FISHEYE);
    }

    public boolean hasAbilityQrPairing() {
        return has(ABILITY_QR_PAIRING);
    }

    public boolean hasAbilityLinkvisual() {
        return has(ABILITY_LINKVISUAL);
    }

    public boolean hasAbilityOnenet() {
        return has(ABILITY_ONENET);
    }

    public boolean hasAbilityThird() {
        return has(ABILITY_THIRD);
    }
}
