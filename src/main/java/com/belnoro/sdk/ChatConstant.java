/*
 * Two process-wide mutable strings, null until some code assigns them.
 */
package com.belnoro.sdk;

public class ChatConstant {
    public static String SESSION_STATUS;
    public static String ROOM_ID;
}
