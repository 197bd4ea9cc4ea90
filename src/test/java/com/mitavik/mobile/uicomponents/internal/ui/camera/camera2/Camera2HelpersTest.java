/*
 * Robolectric tests for camera2 helpers. The first turns a focus area into a sensor metering
 * rectangle for each display rotation. The second checks that a stored picture is delivered to the
 * capture callback on the main looper. The third checks that images go only to the most recently
 * set raw-data callback.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat;
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult;
import com.mitavik.mobile.uicomponents.internal.utils.OrientAreaKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Camera2HelpersTest {
    /**
     * Fractions of the frame: unturned, 0.1 and 0.3 scale the width and 0.2 and 0.4 scale the
     * height.
     */
    private final CameraFeaturesCompat.Area area = new CameraFeaturesCompat.Area(0.1, 0.2, 0.3, 0.4);

    @Test
    public void meteringTurnsByDisplayAgainstSensorAndScalesToIt() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Rect sensor = new Rect(0, 0, 1000, 500);
        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        // sensor at 90: the display's quarter turns give 90, 0, 270 and 180 degrees
        Rect[] expected = {new Rect(200, 350, 400, 450), new Rect(100, 100, 300, 200),
                new Rect(600, 50, 800, 150), new Rect(700, 300, 900, 400)};
        // On the 1000 by 500 sensor, 0 degrees gives 100, 100, 300, 200. At 180 both axes flip, so
        // 1 − 0.3 = 0.7 gives 700, 300, 900, 400. At 90 the height fractions run across (200 to
        // 400) and 1 − 0.3 to 1 − 0.1 run down (350 to 450). At 270, 0.6 to 0.8 run across and 0.1
        // to 0.3 run down.
        for (int i = 0; i < rotations.length; i++) {
            shadowOf(windows.getDefaultDisplay()).setRotation(rotations[i]);
            MeteringRectangle metering = AreaKt.meteringRectangle(sensor, area, 90, windows);
            assertEquals(expected[i], metering.getRect());
            // The weight is one below the maximum: 999 of 1000.
            assertEquals(MeteringRectangle.METERING_WEIGHT_MAX - 1, metering.getMeteringWeight());
        }
        // At 45 degrees orientArea returns the very same Area object.
        assertSame(area, OrientAreaKt.orientArea(area, 45));
    }

    @Test
    public void storedPictureReachesTheCallbackOnTheMainLooper() {
        List<PhotoCaptureResult> results = new ArrayList<>();
        CaptureSessionCamera2 session = new CaptureSessionCamera2(results::add);
        session.setOrientation(270);
        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The callback is posted rather than called, so nothing arrives until the main looper
        // runs; the result then carries the bitmap and the orientation set before.
        session.onHandlePictureStored(picture);
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(picture, results.get(0).getOriginalBitmap());
        assertEquals(270, results.get(0).getOrientation());
    }

    @Test
    public void imagesGoToTheLastCallbackOnly() {
        RawDataProxyCamera2 proxy = new RawDataProxyCamera2();
        Image image = new Image() {
            @Override public int getFormat() { return 0; }
            @Override public int getWidth() { return 0; }
            @Override public int getHeight() { return 0; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[0]; }
            @Override public void close() { }
        };
        List<String> seen = new ArrayList<>();
        // An image that arrives before any callback is set is dropped. Of the two callbacks set
        // after it, only the second sees the next image, which must be this same instance.
        proxy.onImage(image);
        proxy.setRawDataCallback(i -> seen.add("first"));
        proxy.setRawDataCallback(i -> seen.add(i == image ? "last" : "other"));
        proxy.onImage(image);
        assertEquals(List.of("last"), seen);
    }
}
