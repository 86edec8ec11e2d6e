package com.bravora.commonutils.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression: mail and phone formats, password characters, IP
 * addresses, and bit flags of configuration values.
 */
public class RegularUtil {

    private static final Pattern MAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Mainland China mobile numbers: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A number with an area (country) code: "+" or "00" then 6 to 15 more digits, or 6 to 15
     * digits with a "-" between code and number.
     */
    private static final Pattern AREA_PHONE = Pattern.compile("^(\\+|00)\\d{6,15}$|^\\d{1,4}-\\d{5,14}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern ENGLISH = Pattern.compile("[A-Za-z]");
    private static final Pattern SPACE = Pattern.compile("\\s");
    private static final Pattern ANGLE = Pattern.compile("[<>]");
    /**
     * Characters not allowed in account passwords and device names: anything but letters, digits
     * and _ - . @.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^A-Za-z0-9_\\-.@]");
    /**
     * Characters devices cannot store in a password: quotes, backslash, & and the angle
     * brackets.
     */
    private static final Pattern UNSUPPORTED_SPECIAL_CHAR = Pattern.compile("[\"'\\\\&<>]");
    /**
     * A device password: printable ASCII only, at most 32 characters (empty is allowed).
     */
    private static final Pattern DEV_PWD = Pattern.compile("^[\\x21-\\x7E]{0,32}$");
    /**
     * Characters that survive URL encoding unchanged or as a %XX escape: printable ASCII.
     */
    private static final Pattern URL_ENCODE_SUPPORT = Pattern.compile("^[\\x20-\\x7E]*$");
    /**
     * A preset number: 1 to 255.
     */
    private static final Pattern PRESET = Pattern.compile("^([1-9]|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5])$");
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern NUMBERS = Pattern.compile("^\\d+$");

    private static boolean matches(Pattern pattern, String s) {
        return s != null && pattern.matcher(s).matches();
    }

    private static boolean finds(Pattern pattern, String s) {
        return s != null && pattern.matcher(s).find();
    }

    /**
     * Whether bit `position` (0 = lowest) of value is set.
     */
    public static boolean binaryValue(int value, int position) {
        return ((value >> position) & 1) == 1;
    }

    public static boolean checkMailFormat(String mail) {
        return matches(MAIL, mail);
    }

    /**
     * A mobile number as the account screens take it: a mainland number, or a number with its
     * area code in front, as the register screen writes what the user typed ("+86" + number).
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return matches(MOBILE, phone) || matches(AREA_PHONE, phone);
    }

    public static boolean isAreaPhoneNumber(String phone) {
        return matches(AREA_PHONE, phone);
    }

    public static boolean isContainChinese(String s) {
        return finds(CHINESE, s);
    }

    public static boolean isContainEnglish(String s) {
        return finds(ENGLISH, s);
    }

    public static boolean isContainSpace(String s) {
        return finds(SPACE, s);
    }

    public static boolean isContainAngle(String s) {
        return finds(ANGLE, s);
    }

    public static boolean isContainSpecialChar(String s) {
        return finds(SPECIAL_CHAR, s);
    }

    public static boolean isContainUnsupportedSpecialChar(String s) {
        return finds(UNSUPPORTED_SPECIAL_CHAR, s);
    }

    public static boolean isDevPwdMatchCorrect(String pwd) {
        return matches(DEV_PWD, pwd);
    }

    public static boolean isURLEncodeSupport(String s) {
        return matches(URL_ENCODE_SUPPORT, s);
    }

    /**
     * Whether the text is a valid preset number (1-255).
     */
    public static boolean isContainPresetParameter(String s) {
        return matches(PRESET, s);
    }

    public static boolean isIPAdress(String s) {
        return matches(IP, s);
    }

    public static boolean isLetterPure(String s) {
        return !TextUtils.isEmpty(s) && matches(LETTERS, s);
    }

    public static boolean isNumberPure(String s) {
        return !TextUtils.isEmpty(s) && matches(NUMBERS, s);
    }
}
