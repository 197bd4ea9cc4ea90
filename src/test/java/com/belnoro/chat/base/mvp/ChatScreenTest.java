/*
 * Robolectric tests for the chat activity: SDK initialisation, the screen's title, layout, status
 * bar, locale and presenter lifecycle, static session state restored after recreation, permission
 * collection, emoji insertion and star-rating toasts. Most tests start through open(). Much of the
 * checked state lives in static fields of App, ChatConstant and VideoConfig, which the recreation
 * test clears and then expects back.
 */
package com.belnoro.chat.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoro.chat.ChatSDKManager;
import com.belnoro.chat.R;
import com.belnoro.chat.ui.activity.ChatActivity;
import com.belnoro.chat.widget.EmotionGridView;
import com.belnoro.chat.widget.EvaluteLayout;
import com.belnoro.sdk.ChatConstant;
import com.lc.commonlib.App;
import com.lc.webrtcsdk.VideoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Initialises the SDK, then builds the activity through setup(), which takes it to a resumed,
     * visible state.
     */
    private ChatActivity open() {
        ChatSDKManager.mbaInitOcs(app, "bank", "web");
        return Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    @Test
    public void initKeepsContextAndUser() {
        // Clearing the user first makes the assertions prove that this init call created it.
        App.mUser = null;
        ChatSDKManager.mbaInitOcs(app, "b1", "c1");
        assertSame(app, App.getAppCtx());
        assertEquals("b1", App.mUser.bankCode);
        assertEquals("c1", App.mUser.channel);
    }

    @Test
    public void opensWithTitleLayoutStatusBarPresenterAndLocale() {
        // The default locale is set before the activity is created, and the last assertion expects
        // the activity's resources to pick it up.
        Locale.setDefault(Locale.FRANCE);
        ChatSDKManager.mbaInitOcs(app, "bank", "web");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity activity = controller.get();
        assertEquals("Chat", ((TextView) activity.findViewById(R.id.chat_toot_bar_tv)).getText().toString());
        FrameLayout content = activity.findViewById(R.id.chat_activity_base_root_fl);
        assertNotNull(content.getChildAt(0).findViewById(R.id.chat_message_list));
        // An opaque ARGB colour: alpha FF, red 1E, green 5A, blue A8.
        assertEquals(0xFF1E5AA8, activity.getWindow().getStatusBarColor());
        assertEquals(Locale.FRANCE, activity.getResources().getConfiguration().getLocales().get(0));

        BasePresenter presenter = activity.getPresenter();
        assertSame(activity, presenter.getView());
        // After destroy the presenter must have dropped its view reference, so it no longer points
        // at the destroyed activity.
        controller.pause().stop().destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void recreationRestoresTheSessionAndReinitialises() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class);
        ChatSDKManager.mbaInitOcs(app, "bank", "web");
        controller.setup();
        ChatConstant.ROOM_ID = "room-1";
        ChatConstant.SESSION_STATUS = "open";
        VideoConfig.RTC_MEDIATYPE_VALUE = "video";
        VideoConfig.RTC_ROOM_VALUE = "rtc-9";
        VideoConfig.RTC_STATUS_VALUE = true;
        VideoConfig.cobrower_status = 3;
        // Captures what the activity saves while the static session and video values are set.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);

        // Clears every static set above, as a new process would have them, so the values asserted
        // below must come back through the bundle passed to setup.
        App.mUser = null;
        App.setAppCtx(null);
        ChatConstant.ROOM_ID = ChatConstant.SESSION_STATUS = null;
        VideoConfig.RTC_MEDIATYPE_VALUE = VideoConfig.RTC_ROOM_VALUE = null;
        VideoConfig.RTC_STATUS_VALUE = false;
        VideoConfig.cobrower_status = 0;
        Robolectric.buildActivity(ChatActivity.class).setup(saved);

        // The restored activity has re-run init with the same bank code, channel and application
        // context.
        assertEquals("bank", App.mUser.bankCode);
        assertEquals("web", App.mUser.channel);
        assertSame(app, App.getAppCtx());
        assertEquals("room-1", ChatConstant.ROOM_ID);
        assertEquals("open", ChatConstant.SESSION_STATUS);
        assertEquals("video", VideoConfig.RTC_MEDIATYPE_VALUE);
        assertEquals("rtc-9", VideoConfig.RTC_ROOM_VALUE);
        assertTrue(VideoConfig.RTC_STATUS_VALUE);
        assertEquals(3, VideoConfig.cobrower_status);
    }

    @Test
    public void asksOnlyForTheMissingPermission() {
        ChatActivity activity = open();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera is granted and audio is not, so the check fails and grantsPermissions keeps only
        // the missing audio permission.
        assertFalse(activity.grantedAllPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}));
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), activity.grantsPermissions);

        // Requesting just the collected list with code 7 shows that the system request carries
        // that code and asks for audio only.
        activity.requestPermission(activity.grantsPermissions.toArray(new String[0]), 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void emojiPageInsertsAtTheCursor() {
        ChatActivity activity = open();
        // The emoji page is the first child of the emotion frame, and its grid values are read
        // back in pixels.
        EmotionGridView page = (EmotionGridView) ((ViewGroup) activity.findViewById(R.id.chat_emotion_fl)).getChildAt(0);
        assertEquals(8, page.getNumColumns());
        assertEquals(6, page.getPaddingTop());
        assertEquals(6, page.getHorizontalSpacing());
        assertEquals(12, page.getVerticalSpacing());

        EditText input = activity.findViewById(R.id.chat_input_et);
        input.setText("ab");
        // With text "ab" and the cursor at 1, clicking item 2 must put that item's text between a
        // and b rather than append it.
        input.setSelection(1);
        page.performItemClick(null, 2, 2);
        assertEquals("a" + page.getAdapter().getItem(2) + "b", input.getText().toString());
    }

    @Test
    public void starsReportOnlyAChangedRating() {
        ChatActivity activity = open();
        EvaluteLayout stars = activity.findViewById(R.id.chat_evalute);
        // Child index 3 is the fourth star, so the toast says 4 and stars 0 to 3 light up.
        stars.getChildAt(3).performClick();
        assertEquals("Rated 4 stars", ShadowToast.getTextOfLatestToast());
        assertLit(stars, true, true, true, true, false);

        stars.getChildAt(1).performClick();
        assertEquals("Rated 2 stars", ShadowToast.getTextOfLatestToast());
        assertLit(stars, true, true, false, false, false);

        // Clicking the already chosen second star again shows no toast, so the count stays at the
        // two shown above.
        stars.getChildAt(1).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        // Removing the layout and adding it back at the same index detaches and reattaches it;
        // rating must still work afterwards and report the change from 2 to 5.
        ViewGroup parent = (ViewGroup) stars.getParent();
        int index = parent.indexOfChild(stars);
        parent.removeView(stars);
        parent.addView(stars, index);
        stars.getChildAt(4).performClick();
        assertEquals("Rated 5 stars", ShadowToast.getTextOfLatestToast());
        assertLit(stars, true, true, true, true, true);
    }

    /**
     * Compares the resource each star's drawable was created from: the pressed star where lit is
     * true, the normal star otherwise.
     */
    private static void assertLit(EvaluteLayout stars, boolean... lit) {
        for (int i = 0; i < lit.length; i++) {
            int star = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(lit[i] ? R.mipmap.chat_evalute_star_pressed : R.mipmap.chat_evalute_star_normal, star);
        }
    }
}
