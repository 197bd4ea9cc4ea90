/*
 * Builds grid click listeners that insert the tapped emotion text into one EditText.
 */
package com.belnoro.chat.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Inserts the clicked emotion at the cursor of the EditText it was made for.
 */
public class GlobalOnItemClickManagerUtils {
    private EditText mEditText;

    public GlobalOnItemClickManagerUtils(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter must return a String from getItem, as EmotionGridViewAdapter
                // does, or this cast throws.
                String emotion = (String) parent.getAdapter().getItem(position);
                // Inserts at the selection start without replacing a selection, so selected text
                // stays after the emotion.
                mEditText.getText().insert(mEditText.getSelectionStart(), emotion);
            }
        };
    }
}
