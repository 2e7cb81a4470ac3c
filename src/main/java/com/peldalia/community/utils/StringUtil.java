/*
 * Replaces a null string with an empty one so callers can use the result directly.
 */
package com.peldalia.community.utils;

public class StringUtil {

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }
}
