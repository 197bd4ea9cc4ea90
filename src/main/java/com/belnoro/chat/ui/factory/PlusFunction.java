/*
 * Offers two actions for a link in a dialog titled with it: item 0 starts ACTION_VIEW for it, any
 * other item copies it to the clipboard. getInstance lazily makes one shared instance under a
 * lock; the instance holds no state.
 */
package com.belnoro.chat.ui.factory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;

import com.belnoro.chat.R;

/**
 * The window shown for a tapped link: open it, or copy it to the clipboard.
 */
public class PlusFunction {
    private static PlusFunction instance;

    public static synchronized PlusFunction getInstance() {
        if (instance == null) {
            instance = new PlusFunction();
        }
        return instance;
    }

    public void showSelectWindow(final Context context, final String link) {
        String[] actions = {context.getString(R.string.chat_link_open), context.getString(R.string.chat_link_copy)};
        // context must be able to host an AppCompat dialog; ChatActivity passes itself.
        new AlertDialog.Builder(context).setTitle(link).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(link))));
                } else {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(link, link));
                }
            }
        }).show();
    }
}
