package com.belnoro.chat.util;

public class Utils {
    public static boolean isHttpOrHttps(String text) {
        return text.startsWith("http://") || text.startsWith("https://");
    }
}
