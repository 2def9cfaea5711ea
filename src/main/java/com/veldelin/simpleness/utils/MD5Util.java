/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string if hashing fails.
 */
package com.veldelin.simpleness.utils;

import java.security.MessageDigest;

public class MD5Util {

    public static String getMD5(String val) {
        String md5Code = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] m = md5.digest(val.getBytes("utf-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < m.length; i++) {
                // OR with 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero: byte 0x0a gives "10a", then "0a".
                sb.append(Integer.toHexString(0x100 | (m[i] & 0xff)).toLowerCase().substring(1, 3));
            }
            md5Code = sb.toString();
        } catch (Exception e) {

        }


        return md5Code;
    }

}
