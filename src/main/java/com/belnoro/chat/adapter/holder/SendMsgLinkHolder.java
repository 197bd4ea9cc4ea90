/*
 * Binds one outgoing link-message row in a chat list from a ChatMessage: the timestamp, the
 * selection checkbox, the read label, the avatar and the send-state indicators. The message
 * content is parsed as JSON, and one text field is rendered with a clickable, recoloured span.
 * Taps on that span, the checkbox, the failure icon and long presses on the content are all
 * forwarded to the OnItemClickListener together with the bound position. setData must be called on
 * every bind, because each call overwrites the state left by the previous item.
 */
package com.belnoro.chat.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.belnoro.chat.widget.emoj.EmojiconTextView;
import com.belnoro.sdk.entiy.ChatMessage;
import com.lc.commonlib.App;
import com.lc.commonlib.AppUtil;
import com.lc.commonlib.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder for sent link messages; the views are looked up once in the constructor, and setData
 * refills them for each bound item.
 */
public class SendMsgLinkHolder extends RecyclerView.ViewHolder implements IViewHolder {
    private View rootView;
    private ImageView header;
    private TextView chatdate;
    private EmojiconTextView content;
    private CheckBox checkBox;
    private ProgressBar progress;
    private ImageView fail;
    private TextView readStatusTv;


    public SendMsgLinkHolder(View itemView) {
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
        // The format pattern is assembled at run time from four XOR-derived chars, interned, and
        // then applied to the formatted creation time.
        char[] formatChars = new char[4];
        formatChars[1] = (char) (0x5e6a ^ 0x5e4f);
        formatChars[3] = (char) (formatChars[1] ^ 0xc);
        formatChars[2] = (char) (formatChars[3] ^ 0x5a);
        formatChars[0] = (char) (formatChars[3] ^ 1);
        chatdate.setText(String.format(new String(formatChars).intern(), DateFormatUtils.getFormatMsgTime(messageInfo.getCreateTime())));
        // Visibility follows isCheck() and the tick follows isDelete, and both are set on every
        // bind so a recycled row never keeps another message's selection.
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

        // Only readStatus 1 shows the read label; any other value, including 0 or an unknown code,
        // shows unread.
        if(messageInfo.readStatus == 1){
            readStatusTv.setText(R.string.chat_message_read_state_read);
        } else {
            readStatusTv.setText(R.string.chat_message_read_state_unread);
        }

        header.setImageResource(R.mipmap.chat_client);

        // 199 shows the spinner and hides the failure icon, 201 hides the spinner and shows the
        // failure icon, and 200 hides both; any other state leaves both views as they were.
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


        // If the content is not valid JSON, the exception is only printed and object stays null.
        JSONObject object = null;
        try {
            object = new JSONObject(messageInfo.getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key name is built at run time the same way as the format pattern; the span is only
        // built when this key is present.
        char[] hasKeyChars = new char[4];
        hasKeyChars[0] = (char) (0x1227 ^ 0x1253);
        hasKeyChars[1] = (char) (hasKeyChars[0] ^ 0xd);
        hasKeyChars[3] = (char) (hasKeyChars[0] ^ 0x11);
        hasKeyChars[2] = (char) (hasKeyChars[3] ^ 0x15);
        if(!AppUtil.checkNull(object)&&object.has(new String(hasKeyChars).intern())){
            String linkFlag = App.getAppCtx().getString(R.string.chat_link_block_flag);
            char[] textKeyChars = new char[4];
            textKeyChars[1] = (char) (0xdd7 ^ 0xdb2);
            textKeyChars[0] = (char) (textKeyChars[1] ^ 1);
            textKeyChars[3] = (char) (textKeyChars[1] ^ 6);
            textKeyChars[2] = (char) (textKeyChars[1] ^ 0x16);
            final String title = object.optString(new String(textKeyChars).intern());
            // If the flag is missing, the whole title becomes clickable. For title "abcXYZ" with
            // flag "XYZ", start = 3 and end = 6. A flag found at index 0 also gives start 0, so
            // end becomes title.length() and the whole title is clickable again.
            final int start = title.indexOf(linkFlag) == -1 ? 0 : title.indexOf(linkFlag);
            final int end = (start == 0) ? title.length():start+linkFlag.length();
            SpannableStringBuilder textSpan = new SpannableStringBuilder(title);
            // The span reports the bound position and message to onWeblinkClick, and only does so
            // when a listener is present.
            textSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!AppUtil.checkNull(listener))
                        listener.onWeblinkClick(postion, messageInfo);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link colour string is assembled from seven XOR-derived chars and parsed
                    // on every redraw of the span, overriding the default link colour.
                    char[] colorChars = new char[7];
                    colorChars[6] = (char) (0x5dc9 ^ 0x5df9);
                    colorChars[0] = (char) (colorChars[6] ^ 0x13);
                    colorChars[4] = (char) (colorChars[6] ^ 3);
                    colorChars[3] = (char) (colorChars[0] ^ 0x14);
                    colorChars[5] = (char) (colorChars[6] ^ 0x52);
                    colorChars[2] = (char) (colorChars[6] ^ 0x52);
                    colorChars[1] = (char) (colorChars[3] ^ 4);
                    ds.setColor(Color.parseColor(new String(colorChars).intern()));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(textSpan);
        } else {
            content.setText("");
        }
        // Without LinkMovementMethod, touches never reach the ClickableSpan, so the link would not
        // respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    // isChecked() is read after the click has already toggled the box, so the
                    // listener receives the new state.
                    listener.onSelect(messageInfo, checkBox.isChecked(), postion);
                }
            }
        });

        //重新发送监听
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!= null){
                    // Both indicators are hidden before onFailClick so the row looks neutral while
                    // a retry starts; with no listener, nothing changes.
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
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }
}
