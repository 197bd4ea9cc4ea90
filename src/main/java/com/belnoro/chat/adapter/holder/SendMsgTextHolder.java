/*
 * Binds one outgoing plain-text chat row: the timestamp, the selection checkbox, the read label,
 * the avatar, the send-state indicators and the trimmed message text. Links detected by
 * EmojiconTextView open PlusFunction's selection window with the tapped string. The checkbox,
 * failure icon and long-press events are forwarded to the OnItemClickListener with the bound
 * position, and the failure icon's handler hides both indicators before asking for a resend.
 */
package com.belnoro.chat.adapter.holder;

import android.content.Context;
import android.text.method.LinkMovementMethod;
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
import com.belnoro.chat.ui.factory.PlusFunction;
import com.belnoro.chat.widget.emoj.EmojiconTextView;
import com.belnoro.sdk.entiy.ChatMessage;
import com.lc.commonlib.DateFormatUtils;

/**
 * Row holder for sent text messages; the views are resolved once in the constructor and rebound in
 * setData.
 */
public class SendMsgTextHolder extends RecyclerView.ViewHolder implements IViewHolder {
    private View rootView;
    private ImageView header;
    private TextView chatdate;
    private EmojiconTextView content;

    private CheckBox checkBox;

    /**
     * progress 发送中就是转圈圈
     */
    private ProgressBar progress;
    private ImageView fail;
    private TextView readStatusTv;

    public SendMsgTextHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.chat_item_check);
        rootView = itemView.findViewById(R.id.chat_item_rootview);
        chatdate = itemView.findViewById(R.id.chat_item_date);
        header = itemView.findViewById(R.id.chat_item_header);
        content = itemView.findViewById(R.id.tv_content);
        fail = itemView.findViewById(R.id.chat_item_fail);
        progress = itemView.findViewById(R.id.chat_item_progress);
        readStatusTv = itemView.findViewById(R.id.chat_item_message_read_status_tv);
    }


    @Override
    public void setData(final Context context, final ChatMessage messageInfo, final int postion, final OnItemClickListener listener, RequestManager requestManager) {
        char[] formatChars = new char[4];
        // The date format pattern is derived at run time from one seed char through XOR, giving
        // four chars, and then interned.
        formatChars[3] = (char) (0x7a8e ^ 0x7aa7);
        formatChars[1] = (char) (formatChars[3] ^ 0xc);
        formatChars[0] = (char) (formatChars[3] ^ 1);
        formatChars[2] = (char) (formatChars[3] ^ 0x5a);
        chatdate.setText(String.format(new String(formatChars).intern(), DateFormatUtils.getFormatMsgTime(messageInfo.getCreateTime())));
        // Both the visibility and the tick are rewritten on every bind so recycled rows drop the
        // previous message's selection state.
        if(messageInfo.isCheck()){
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        if(messageInfo.isDelete){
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

        // 199 means sending (spinner shown, failure icon hidden), 201 means failed (spinner hidden,
        // failure icon shown), and 200 means sent (both hidden); other values change neither view.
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

        // Surrounding whitespace is trimmed before display, so leading or trailing blank lines in
        // a message are not shown.
        String text = messageInfo.getContent().trim();
        content.setOnLinkClickListener(new EmojiconTextView.OnLinkClick() {
            @Override
            public void onLinkClick(String s) {
                // The Context passed to setData is captured here, so the window opens against the
                // context of the bind that set this listener.
                PlusFunction.getInstance().showSelectWindow(context, s);
            }
        });
        content.setText(text);
        // LinkMovementMethod lets touches on link spans in the text reach their click handling.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    // The checked state passed on is the one after the click toggled the box.
                    listener.onSelect(messageInfo, checkBox.isChecked(), postion);
                }
            }
        });

        //重新发送监听
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    // The spinner and failure icon are both hidden first, so the row shows no
                    // state until the listener triggers a resend; without a listener, nothing
                    // happens.
                    fail.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    listener.onFailClick(postion, messageInfo);
                }
            }
        });
        //信息长按
        this.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener!= null){
                    listener.onLongClick(messageInfo, v, postion);
                }
                // Always returns true, even with no listener, so the long press is consumed either
                // way.
                return true;
            }
        });
    }
}
