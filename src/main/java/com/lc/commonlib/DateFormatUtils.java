/*
 * Formats epoch millis as yyyy-MM-dd HH:mm in the default time zone; new formatter per call.
 */
package com.lc.commonlib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static String getFormatMsgTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
