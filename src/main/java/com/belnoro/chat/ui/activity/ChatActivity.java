/*
 * Hosts the chat list and input. initData builds the RecyclerView over messages, which ChatAdapter
 * keeps by reference, gives the adapter to a MediaManager, fills the emotion page for the input
 * field and toasts star ratings. showMessage appends to that list and notifies the adapter; the
 * row callbacks update a message and rebind its row, or show a dialog, start a view intent or
 * write the clipboard.
 */
package com.belnoro.chat.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoro.chat.R;
import com.belnoro.chat.adapter.ChatAdapter;
import com.belnoro.chat.base.mvp.BaseActivity;
import com.belnoro.chat.base.mvp.BasePresenter;
import com.belnoro.chat.listener.OnItemClickListener;
import com.belnoro.chat.ui.factory.PlusFunction;
import com.belnoro.chat.util.GlobalOnItemClickManagerUtils;
import com.belnoro.chat.util.MediaManager;
import com.belnoro.chat.util.Utils;
import com.belnoro.chat.widget.EvaluteLayout;
import com.belnoro.sdk.entiy.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The chat screen: the message rows, the input with one emoji page, and the star rating. The host
 * app opens it after ChatSDKManager.mbaInitOcs and hands it messages through showMessage.
 */
public class ChatActivity extends BaseActivity<BasePresenter> implements OnItemClickListener {
    private List<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private RecyclerView messageList;
    private MediaManager mediaManager;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.chat_title));
        messageList = findViewById(R.id.chat_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this, messages, this);
        messageList.setAdapter(adapter);
        mediaManager = new MediaManager();
        // Given the adapter, the media manager can rebind a row when its clip ends, as the voice
        // test checks.
        mediaManager.initAdapter(adapter);

        EditText input = findViewById(R.id.chat_input_et);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = 6;
        // Eight columns with nine 6-pixel gaps: a 1080-pixel screen gives (1080 - 54) / 8 = 128
        // pixels, the remainder dropped by integer division.
        int columnWidth = (width - padding * 9) / 8;
        FrameLayout emotionPage = findViewById(R.id.chat_emotion_fl);
        emotionPage.addView(createEmotionGridView(new GlobalOnItemClickManagerUtils(input),
                Arrays.asList(getResources().getStringArray(R.array.chat_emotions)),
                width, padding, columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        EvaluteLayout evalute = findViewById(R.id.chat_evalute);
        evalute.setRatingChangeListener(new EvaluteLayout.RatingChangeListener() {
            @Override
            public void onChange(int stars) {
                Toast.makeText(ChatActivity.this, getString(R.string.chat_evalute_stars, stars), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Works only after initData, which alone sets adapter and messageList, and on the main thread
     * like any adapter change; the new last row is notified, then scrolled to.
     */
    public void showMessage(ChatMessage message) {
        messages.add(message);
        adapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaManager.release();
    }

    @Override
    public void onWeblinkClick(int position, ChatMessage message) {
        try {
            // Non-JSON content throws JSONException, caught below, so no window opens; keys are
            // checked in the order keys() returns them.
            JSONObject object = new JSONObject(message.getContent());
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String value = object.optString(keys.next());
                if (Utils.isHttpOrHttps(value)) {
                    PlusFunction.getInstance().showSelectWindow(this, value);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelect(ChatMessage message, boolean isChecked, int position) {
        // Only the flag changes; the row is not rebound.
        message.isDelete = isChecked;
    }

    @Override
    public void onFailClick(int position, ChatMessage message) {
        // 199 is the sending state, so the rebound row trades its fail icon for the progress bar.
        message.setMsgState(199);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onLongClick(ChatMessage message, View view, int position) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(message.getContent(), message.getContent()));
    }

    @Override
    public void onLocationClick(int position, ChatMessage message) {
        // Uri.encode percent-escapes the address: " 1 Main St " becomes
        // geo:0,0?q=%201%20Main%20St%20 for whatever app handles the view intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(message.getContent()))));
    }
}
