// Stand-in for the host application's string helpers.
package com.ibm.iaccess.base;

public final class AcsStringUtil {
    private AcsStringUtil() {
    }

    public static boolean isValidNonEmptyString(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static String validOrDefault(String s, String def) {
        return isValidNonEmptyString(s) ? s : def;
    }

    public static String validOrEmpty(String s) {
        return validOrDefault(s, "");
    }
}
