/*
 * Binds ChatActivity's message list to RecyclerView rows. getItemViewType reports each message's
 * msgType, onCreateViewHolder turns that type into a layout and holder, and onBindViewHolder
 * passes the message, its position, the shared click listener and a Glide request manager to the
 * holder through IViewHolder. The list is kept by reference, so the activity adds to it and then
 * sends the matching notify call.
 */
package com.belnoro.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoro.chat.R;
import com.belnoro.chat.adapter.holder.SendMsgLinkHolder;
import com.belnoro.chat.adapter.holder.SendMsgLocationHolder;
import com.belnoro.chat.adapter.holder.SendMsgTextHolder;
import com.belnoro.chat.listener.IViewHolder;
import com.belnoro.chat.listener.OnItemClickListener;
import com.belnoro.sdk.entiy.ChatMessage;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The chat rows: the message type picks the item layout and its holder.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChatMessage> messages;
    private OnItemClickListener listener;

    public ChatAdapter(Context context, List<ChatMessage> messages, OnItemClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only TYPE_LINK and TYPE_LOCATION get their own layouts; TYPE_TEXT and any other value,
        // say 7, fall through to the text row.
        if (viewType == ChatMessage.TYPE_LINK) {
            return new SendMsgLinkHolder(inflater.inflate(R.layout.chat_item_send_link, parent, false));
        }
        if (viewType == ChatMessage.TYPE_LOCATION) {
            return new SendMsgLocationHolder(inflater.inflate(R.layout.chat_item_send_location, parent, false));
        }
        return new SendMsgTextHolder(inflater.inflate(R.layout.chat_item_send_text, parent, false));
    }

    /**
     * Every holder made above must implement IViewHolder, or the cast throws ClassCastException at
     * bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IViewHolder) holder).setData(context, messages.get(position), position, listener, Glide.with(context));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Rebinds the row of a message whose voice clip stopped.
     */
    public void updateItemPlayState(ChatMessage message) {
        // indexOf relies on equals, which ChatMessage does not override, so only the very same
        // object is found; -1 means it is no longer in the list and nothing is rebound.
        int position = messages.indexOf(message);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
