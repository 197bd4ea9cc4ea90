/*
 * Drives ChatActivity under Robolectric: each test adds messages through showMessage, idles the
 * main looper so the RecyclerView lays out the row, then reads the row's views or fires its clicks
 * and checks the result in dialogs, started intents and the clipboard. ShadowMediaPlayer is given
 * durations and preparation delays for the clips, so MediaManager's play, toggle, completion and
 * release can be timed by advancing the looper clock.
 */
package com.belnoro.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnoro.chat.adapter.ChatAdapter;
import com.belnoro.chat.ui.activity.ChatActivity;
import com.belnoro.chat.util.MediaManager;
import com.belnoro.sdk.entiy.ChatMessage;
import com.lc.commonlib.DateFormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        // The SDK is initialized before the activity is built; setup() moves the activity through
        // create, start and resume before the list is looked up.
        ChatSDKManager.mbaInitOcs(RuntimeEnvironment.getApplication(), "bank", "web");
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        list = activity.findViewById(R.id.chat_message_list);
    }

    private View show(ChatMessage message) {
        activity.showMessage(message);
        // notifyItemInserted only schedules work; idling the main looper lets the RecyclerView lay
        // out the new row so its holder exists.
        ShadowLooper.idleMainLooper();
        return row(list.getAdapter().getItemCount() - 1);
    }

    private View row(int position) {
        // Returns null, and so throws here, for a position not yet laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void textRowShowsStatesAndHandsOnItsActions() {
        // State 199 is sending; the leading space and trailing newline check that the row trims
        // what it shows while the clipboard keeps the raw text.
        ChatMessage sending = new ChatMessage(ChatMessage.TYPE_TEXT, " hi https://example.com \n", 0, 199);
        sending.readStatus = 1;
        sending.isCheck = true;
        sending.isDelete = true;
        View first = show(sending);
        assertTrue(text(first, R.id.chat_item_date).contains(DateFormatUtils.getFormatMsgTime(0)));
        assertEquals("Read", text(first, R.id.chat_item_message_read_status_tv));
        assertEquals("hi https://example.com", text(first, R.id.tv_content));
        assertEquals(View.VISIBLE, visibility(first, R.id.chat_item_progress));
        assertEquals(View.GONE, visibility(first, R.id.chat_item_fail));
        CheckBox check = first.findViewById(R.id.chat_item_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
        // Unchecking goes through onSelect, which clears isDelete on the message itself.
        check.performClick();
        assertFalse(sending.isDelete);

        // State 201 with default readStatus 0 and isCheck false: Unread, fail icon, no progress,
        // no checkbox.
        View failed = show(new ChatMessage(ChatMessage.TYPE_TEXT, "lost", 0, 201));
        assertEquals("Unread", text(failed, R.id.chat_item_message_read_status_tv));
        assertEquals(View.GONE, visibility(failed, R.id.chat_item_progress));
        assertEquals(View.VISIBLE, visibility(failed, R.id.chat_item_fail));
        assertEquals(View.GONE, visibility(failed, R.id.chat_item_check));
        failed.findViewById(R.id.chat_item_fail).performClick();
        // The fail icon hides at once on click; the progress bar appears only after onFailClick's
        // rebind is laid out below.
        assertEquals(View.GONE, visibility(failed, R.id.chat_item_fail));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, visibility(row(1), R.id.chat_item_progress));

        // State 200 hides both the progress bar and the fail icon.
        View sent = show(new ChatMessage(ChatMessage.TYPE_TEXT, "done", 0, 200));
        assertEquals(View.GONE, visibility(sent, R.id.chat_item_progress));
        assertEquals(View.GONE, visibility(sent, R.id.chat_item_fail));

        TextView content = row(0).findViewById(R.id.tv_content);
        content.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the untrimmed content, not the trimmed text shown in the row.
        assertEquals(sending.getContent(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // Clicking the first URL span shows PlusFunction's window titled with the URL as matched.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://example.com",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /**
     * Taps item 0, the open action, of the latest link window and returns the Uri it started.
     */
    private Uri openLinkFromLatestWindow() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        return open.getData();
    }

    @Test
    public void weblinkOpensTheFirstWebAddressInTheMessage() {
        // Neither non-JSON content nor JSON without an http or https value shows a window.
        activity.onWeblinkClick(0, new ChatMessage(ChatMessage.TYPE_LINK, "not json", 0, 200));
        activity.onWeblinkClick(0, new ChatMessage(ChatMessage.TYPE_LINK, "{\"a\":\"plain\"}", 0, 200));
        assertNull(ShadowDialog.getLatestDialog());

        // The numeric a is skipped and b's https value is opened unchanged.
        activity.onWeblinkClick(0, new ChatMessage(ChatMessage.TYPE_LINK, "{\"a\":1,\"b\":\"https://example.com/x\"}", 0, 200));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://example.com/x",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(Uri.parse("https://example.com/x"), openLinkFromLatestWindow());
    }

    @Test
    public void textLinkWithoutSchemeOpensAsHttp() {
        TextView content = show(new ChatMessage(ChatMessage.TYPE_TEXT, "see example.com/pay", 0, 200)).findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(Uri.parse("http://example.com/pay"), openLinkFromLatestWindow());
    }

    @Test
    public void linkRowWithoutItsKeysStaysBound() {
        // Link content that is not JSON, or JSON of another shape, still binds date, read state
        // and fail icon, with empty text.
        for (String content : new String[]{"not json", "{\"other\":1}"}) {
            View row = show(new ChatMessage(ChatMessage.TYPE_LINK, content, 0, 201));
            assertEquals("", text(row, R.id.tv_content));
            assertTrue(text(row, R.id.chat_item_date).contains(DateFormatUtils.getFormatMsgTime(0)));
            assertEquals("Unread", text(row, R.id.chat_item_message_read_status_tv));
            assertEquals(View.VISIBLE, visibility(row, R.id.chat_item_fail));
        }
    }

    @Test
    public void locationRowOpensTheMap() {
        View row = show(new ChatMessage(ChatMessage.TYPE_LOCATION, " 1 Main St ", 0, 200));
        // The address is shown as given, spaces kept, and Uri.encode turns each space into %20 in
        // the geo query.
        assertEquals(" 1 Main St ", text(row, R.id.chat_item_content_address));
        row.findViewById(R.id.chat_item_content_address).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(Uri.parse("geo:0,0?q=%201%20Main%20St%20"), map.getData());
    }

    @Test
    public void voicePlaysTogglesAndRebindsItsRowWhenDone() throws Exception {
        File clip = File.createTempFile("voice", ".mp3");
        // MediaInfo(500, 0): a 500 ms clip with no preparation delay, registered for the temp file
        // path the message carries.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        ChatMessage voice = new ChatMessage(ChatMessage.TYPE_TEXT, clip.getPath(), 0, 200);
        show(voice);
        final int[] rebound = {-1};
        // Records the start of the last changed range, to show that completion rebinds row 0.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                rebound[0] = start;
            }
        });
        AnimationDrawable animation = new AnimationDrawable();
        animation.addFrame(new ColorDrawable(Color.GRAY), 100);
        animation.addFrame(new ColorDrawable(Color.BLUE), 100);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(animation);
        // A second MediaManager on the same adapter, so its rebind shows in the observer.
        MediaManager media = new MediaManager();
        media.initAdapter((ChatAdapter) list.getAdapter());

        ChatMessage empty = new ChatMessage(ChatMessage.TYPE_TEXT, "", 0, 200);
        // Empty content plays nothing and leaves voicePlayState at its default 0.
        media.play(image, empty);
        assertEquals(0, empty.voicePlayState);

        media.play(image, voice);
        ShadowLooper.idleMainLooper();
        // 536 is the playing state, with the animation running.
        assertEquals(536, voice.voicePlayState);
        assertTrue(animation.isRunning());
        // Playing the same message again stops it: 356 and a halted animation.
        media.play(image, voice);
        assertEquals(356, voice.voicePlayState);
        assertFalse(animation.isRunning());

        media.play(image, voice);
        ShadowLooper.idleMainLooper();
        assertEquals(536, voice.voicePlayState);
        // One second passes the 500 ms clip end: completion sets 356 and rebinds row 0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(356, voice.voicePlayState);
        assertEquals(0, rebound[0]);

        // Releasing twice must not throw, and play still works afterwards.
        media.release();
        media.release();
        media.play(image, voice);
        ShadowLooper.idleMainLooper();
        assertEquals(536, voice.voicePlayState);
    }

    @Test
    public void webVoicePreparesWithoutHoldingTheScreen() {
        String url = "https://example.com/voice.mp3";
        // MediaInfo(500, 2000): a 2 second preparation delay for the web clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(500, 2000));
        ChatMessage voice = new ChatMessage(ChatMessage.TYPE_TEXT, url, 0, 200);
        long before = SystemClock.uptimeMillis();
        new MediaManager().play(new ImageView(activity), voice);
        // The clock has not moved, so play returned without waiting out the preparation on the
        // main thread.
        assertEquals(before, SystemClock.uptimeMillis());
        // Two seconds later the clip is prepared and playing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(536, voice.voicePlayState);
    }
}
