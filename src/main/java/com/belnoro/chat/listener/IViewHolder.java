/*
 * Row holder contract; ChatAdapter calls setData on every bind with the message, position,
 * listener and Glide manager.
 */
package com.belnoro.chat.listener;

import android.content.Context;

import com.belnoro.sdk.entiy.ChatMessage;
import com.bumptech.glide.RequestManager;

public interface IViewHolder {
    void setData(Context context, ChatMessage messageInfo, int postion, OnItemClickListener listener, RequestManager requestManager);
}
