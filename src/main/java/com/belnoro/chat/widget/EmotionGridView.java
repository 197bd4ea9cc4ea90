/*
 * A GridView built in code, adding nothing of its own.
 */
package com.belnoro.chat.widget;

import android.content.Context;
import android.widget.GridView;

public class EmotionGridView extends GridView {
    public EmotionGridView(Context context) {
        super(context);
    }
}
