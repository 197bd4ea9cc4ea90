/*
 * Process-wide mutable fields: strings start null, the flag false, the status 0.
 */
package com.lc.webrtcsdk;

public class VideoConfig {
    public static String RTC_MEDIATYPE_VALUE;
    public static String RTC_ROOM_VALUE;
    public static boolean RTC_STATUS_VALUE;
    public static int cobrower_status;
}
