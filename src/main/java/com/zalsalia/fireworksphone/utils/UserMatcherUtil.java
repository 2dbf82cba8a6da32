package com.zalsalia.fireworksphone.utils;

import java.util.regex.Pattern;

/**
 * Input checks; each returns false for null.
 */
public class UserMatcherUtil {

    /**
     * 1 to 20 characters
     */
    public static boolean MatcherName(String name) {
        return name != null && name.length() >= 1 && name.length() <= 20;
    }

    /**
     * Mainland China mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean MatcherPhone(String phone) {
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /**
     * SMS code: 4 to 6 digits
     */
    public static boolean MatcherCode(String code) {
        return code != null && Pattern.matches("\\d{4,6}", code);
    }

    /**
     * 6 to 20 characters
     */
    public static boolean MatcherPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}
