package com.belnoro.chat;

import android.content.Context;

import com.lc.commonlib.App;
import com.lc.commonlib.User;

public class ChatSDKManager {
    /**
     * The SDK's entry: keeps the application context and the user's bankCode and channel. The
     * host app calls it before opening the chat screen.
     */
    public static void mbaInitOcs(Context context, String bankCode, String channel) {
        App.setAppCtx(context.getApplicationContext());
        if (App.mUser == null) {
            App.mUser = new User();
        }
        App.mUser.bankCode = bankCode;
        App.mUser.channel = channel;
    }
}
