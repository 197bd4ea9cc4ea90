/*
 * Binds one outgoing location-message row: the timestamp, the selection checkbox, the read label,
 * the avatar, the send-state indicators and the address text. Taps and long presses on the address
 * and taps on the checkbox go to the OnItemClickListener with the bound position. Every bind
 * resets the checkbox and the labels, but the spinner and failure icon only change for states 199,
 * 200 and 201.
 */
package com.belnoro.chat.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.belnoro.chat.R;
import com.belnoro.chat.listener.IViewHolder;
import com.belnoro.chat.listener.OnItemClickListener;
import com.belnoro.sdk.entiy.ChatMessage;
import com.lc.commonlib.DateFormatUtils;

/**
 * Row holder for sent location messages; unlike the text and link rows, it registers no handler on
 * the failure icon.
 */
public class SendMsgLocationHolder extends RecyclerView.ViewHolder implements IViewHolder {
    private View rootView;
    private ImageView header;
    private TextView chatdate;
    private TextView address;
    private CheckBox checkBox;
    /**
     * progress 发送中就是转圈圈
     */
    private ProgressBar progress;
    private ImageView fail;
    private TextView readStatusTv;


    public SendMsgLocationHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.chat_item_check);
        rootView = itemView.findViewById(R.id.chat_item_rootview);
        chatdate = itemView.findViewById(R.id.chat_item_date);
        header = itemView.findViewById(R.id.chat_item_header);
        fail = itemView.findViewById(R.id.chat_item_fail);
        progress = itemView.findViewById(R.id.chat_item_progress);
        address = itemView.findViewById(R.id.chat_item_content_address);
        readStatusTv = itemView.findViewById(R.id.chat_item_message_read_status_tv);

    }


    @Override
    public void setData(final Context context, final ChatMessage messageInfo, final int postion, final OnItemClickListener listener, final RequestManager requestManager) {
        char[] formatChars = new char[4];
        // The four-char format pattern is built at run time by XOR from a single seed char and
        // then interned.
        formatChars[2] = (char) (0xffff9649 ^ 0xffff963a);
        formatChars[3] = (char) (formatChars[2] ^ 0x5a);
        formatChars[1] = (char) (formatChars[2] ^ 0x56);
        formatChars[0] = (char) (formatChars[2] ^ 0x5b);
        chatdate.setText(String.format(new String(formatChars).intern(), DateFormatUtils.getFormatMsgTime(messageInfo.getCreateTime())));
        // isCheck controls whether the checkbox is shown and isDelete() controls its tick; both
        // are set each time because holders are reused.
        if(messageInfo.isCheck){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        if(messageInfo.isDelete()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        if(messageInfo.readStatus == 1){
            readStatusTv.setText(R.string.chat_message_read_state_read);
        } else {
            readStatusTv.setText(R.string.chat_message_read_state_unread);
        }

        header.setImageResource(R.mipmap.chat_client);

        // 199 shows the spinner and hides the failure icon, 201 swaps the spinner for the failure
        // icon, and 200 clears both; other codes leave the current visibility in place.
        int msgState = messageInfo.getMsgState();
        if(msgState == 199){ //发送中
            if(progress.getVisibility()== View.GONE)
                progress.setVisibility(View.VISIBLE);
            if(fail.getVisibility() == View.VISIBLE)
                fail.setVisibility(View.GONE);
        }
        if(msgState == 201){ //发送失败了
            if(progress.getVisibility()== View.VISIBLE)
                progress.setVisibility(View.GONE);
        }
        if(msgState == 201){ //发送失败了
            if(fail.getVisibility() == View.GONE)
                fail.setVisibility(View.VISIBLE);
        }

        if(msgState == 200){ //发送成功了
            if(progress.getVisibility()== View.VISIBLE)
                progress.setVisibility(View.GONE);
        }
        if(msgState == 200){ //发送成功了
            if(fail.getVisibility() == View.VISIBLE)
                fail.setVisibility(View.GONE);
        }

        // The message content is shown as-is as the address, with no parsing.
        address.setText(messageInfo.getContent());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    listener.onSelect(messageInfo, checkBox.isChecked(), postion);
                }
            }
        });


        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called here without a null check, unlike the other handlers in
                // this holder.
                listener.onLocationClick(postion, messageInfo);

            }
        });

        //信息长按
        address.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed by returning true, so the address click handler does
                // not also fire.
                if(listener!= null){
                    listener.onLongClick(messageInfo, v, postion);
                }
                return true;
            }
        });


    }
}
