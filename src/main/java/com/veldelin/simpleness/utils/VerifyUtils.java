/*
 * Field checks for the profile-completion form, using precompiled regexes. The ID check adds a
 * checksum over 18-digit numbers. Each check trims the input and treats null as invalid.
 */
package com.veldelin.simpleness.utils;

import java.util.regex.Pattern;

/**
 * 完善资料里各字段的格式校验。
 */
public class VerifyUtils {

    /**
     * An 11-digit number starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern POSTCODE = Pattern.compile("^\\d{6}$");
    /**
     * 5 to 11 digits with no leading zero.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern ID_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * The weight for each of the first 17 ID digits, in order. ID_CHECK_CODES[sum % 11] gives the
     * expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }

    public static boolean isPostcode(String value) {
        return value != null && POSTCODE.matcher(value.trim()).matches();
    }

    public static boolean isQQ(String value) {
        return value != null && QQ.matcher(value.trim()).matches();
    }

    /**
     * 15 位或 18 位身份证号；18 位的校验最后一位校验码。
     */
    public static boolean isIDNo(String value) {
        if (value == null) {
            return false;
        }
        String id = value.trim();
        if (!ID_NO.matcher(id).matches()) {
            return false;
        }
        // 15-digit numbers pass on format alone, with no checksum.
        if (id.length() == 15) {
            return true;
        }
        // Weighted digit sum. For seventeen '1' digits, the sum is the sum of the weights, 100.
        // 100 % 11 = 1 selects '0', so "11111111111111111" followed by "0" passes.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Upper-casing lets a lowercase final "x" match "X".
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
