/*
 * Two static string helpers.
 */
package com.garralix.bestskins.utils;

public class StringUtils {
    public static String toUnderscoreLowerCase(String string) {
        // Only spaces are replaced before lowercasing, so "Iron Man" becomes "iron_man".
        return string.replace(" ", "_").toLowerCase();
    }

    public static boolean isNullOrEmpty(String string) {
        // A string of only spaces does not count as empty.
        return string == null || string.equals("");
    }

}
