package com.belnoro.chat;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoro.chat.ui.activity.ChatActivity;
import com.belnoro.sdk.entiy.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Test
    public void showsARowOfEachType() {
        ChatSDKManager.mbaInitOcs(RuntimeEnvironment.getApplication(), "bank", "web");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_TEXT, " hello ", 0, 200));
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_LINK, "not json", 0, 200));
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_LOCATION, "Main St 1", 0, 201));
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.chat_message_list);
        assertEquals(3, list.getChildCount());
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Main St 1", ((TextView) list.getChildAt(2).findViewById(R.id.chat_item_content_address)).getText().toString());
    }
}
