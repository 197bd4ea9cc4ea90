package com.lc.commonlib;

import android.content.Context;

/**
 * Process-wide SDK state: the signed-in user and the application context stored at init.
 */
public class App {
    public static User mUser;
    private static Context appCtx;

    public static Context getAppCtx() {
        return appCtx;
    }

    public static void setAppCtx(Context context) {
        appCtx = context;
    }
}
