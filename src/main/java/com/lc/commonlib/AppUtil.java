/*
 * Null checks; isEmpty is true for null or zero length, not for whitespace.
 */
package com.lc.commonlib;

public class AppUtil {
    public static boolean checkNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
