/*
 * Actions a chat row reports; ChatActivity implements all five, and ChatAdapter passes one
 * listener to every holder.
 */
package com.belnoro.chat.listener;

import android.view.View;

import com.belnoro.sdk.entiy.ChatMessage;

public interface OnItemClickListener {
    void onWeblinkClick(int position, ChatMessage message);

    void onSelect(ChatMessage message, boolean isChecked, int position);

    void onFailClick(int position, ChatMessage message);

    void onLongClick(ChatMessage message, View view, int position);

    void onLocationClick(int position, ChatMessage message);
}
