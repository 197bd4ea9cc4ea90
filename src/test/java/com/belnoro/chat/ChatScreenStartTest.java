/*
 * Robolectric test that drives the chat activity end to end on a fixed 360 by 640 dp screen, draws
 * it to a PNG, and then checks that both close controls finish the activity.
 */
package com.belnoro.chat;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.belnoro.chat.ui.activity.ChatActivity;
import com.belnoro.sdk.entiy.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the chat screen as a host app does, shows one message of each kind and saves
 * the screen to target/chat-screen.png; then the back arrow and the right-hand button close it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatScreenStartTest {
    @Test
    public void opensShowsAndCloses() throws Exception {
        // The SDK is initialised with a bank code and a channel before the first activity is
        // built, and the second activity further down relies on this same setup.
        ChatSDKManager.mbaInitOcs(RuntimeEnvironment.getApplication(), "bank", "web");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_TEXT, "Hello, see https://example.com", System.currentTimeMillis(), 200));
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_LINK, "{}", System.currentTimeMillis(), 200));
        activity.showMessage(new ChatMessage(ChatMessage.TYPE_LOCATION, "1 Main Street, Springfield", System.currentTimeMillis(), 200));
        // Runs the queued main-looper work so the three messages are in place before the window is
        // drawn.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // The xhdpi qualifier scales each dp by 2, so a decor view filling the 360 by 640 dp
        // screen gives a bitmap of 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/chat-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);

        Toolbar toolbar = activity.findViewById(R.id.chat_title_bar);
        // Clicks each ImageButton child of the toolbar; the assertion only needs one of these
        // clicks to finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
        // A fresh activity is needed because the first one is already finishing; its right-hand
        // icon must finish it on its own.
        ChatActivity second = Robolectric.buildActivity(ChatActivity.class).setup().get();
        second.findViewById(R.id.chat_finish_icon_iv).performClick();
        assertTrue(second.isFinishing());
    }
}
