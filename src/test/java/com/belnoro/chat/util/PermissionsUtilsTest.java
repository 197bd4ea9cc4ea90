/*
 * Robolectric test of the PermissionsUtils checks, called from both a fragment and the activity.
 * With the permissions granted, each check returns true and asks for nothing. With them denied,
 * each check returns false and issues a request, and the test verifies that request's code and
 * permissions. The helper answer() replays a request's result to the activity and reports the code
 * the fragment received.
 */
package com.belnoro.chat.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.belnoro.chat.ChatSDKManager;
import com.belnoro.chat.ui.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilsTest {
    /**
     * Fragment that records the request code of the last permission result delivered to it.
     */
    public static class Asker extends Fragment {
        int answeredCode;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answeredCode = requestCode;
        }
    }

    private final String[] all = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedChecksPassAndMissingOnesAskWithTheirCodes() {
        Application app = RuntimeEnvironment.getApplication();
        ChatSDKManager.mbaInitOcs(app, "bank", "web");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        Asker asker = new Asker();
        // commitNow attaches the fragment at once, so it is attached before the checks below use
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(asker, "asker").commitNow();

        shadowOf(app).grantPermissions(all);
        assertTrue(PermissionsUtils.checkCameraPermission(asker));
        assertTrue(PermissionsUtils.checkReadStoragePermission(activity));
        assertTrue(PermissionsUtils.checkWriteStoragePermission(asker));
        // No permission request was made while all permissions were granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(all);
        assertFalse(PermissionsUtils.checkCameraPermission(asker));
        // The denied camera check from the fragment must ask with code 1; the read check from the
        // activity uses 2, and the write check from the fragment uses 3.
        assertEquals(1, answer(activity, asker, PermissionsConstant.PERMISSIONS_CAMERA));
        assertFalse(PermissionsUtils.checkReadStoragePermission(activity));
        ShadowActivity.PermissionsRequest read = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, read.requestCode);
        assertArrayEquals(PermissionsConstant.PERMISSIONS_EXTERNAL_READ, read.requestedPermissions);
        assertFalse(PermissionsUtils.checkWriteStoragePermission(asker));
        assertEquals(3, answer(activity, asker, PermissionsConstant.PERMISSIONS_EXTERNAL_WRITE));
    }

    /**
     * Checks the last request's permissions, then delivers a result array of zeros, which is
     * PERMISSION_GRANTED for each entry, back to the activity with that request's code. The
     * fragment must receive it, and its recorded code is returned.
     */
    private static int answer(ChatActivity activity, Asker asker, String[] expected) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(expected, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[expected.length]);
        return asker.answeredCode;
    }
}
