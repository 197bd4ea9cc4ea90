/*
 * Converts a tap or focus area into a camera2 MeteringRectangle. It first rotates the area by the
 * display rotation relative to the sensor orientation. It then scales the rotated area to the
 * sensor's active size.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import android.view.WindowManager
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat
import com.mitavik.mobile.uicomponents.internal.utils.orientArea

/**
 * Any value that is not one of the four Surface rotation constants maps to 0 degrees.
 */
private fun Int.toRotationDegrees(): Int = when (this) {
    ROTATION_0 -> 0
    ROTATION_90 -> 90
    ROTATION_180 -> 180
    ROTATION_270 -> 270
    else -> 0
}

fun meteringRectangle(
    sensorSize: Rect,
    area: CameraFeaturesCompat.Area,
    sensorOrientation: Int,
    windowManager: WindowManager
): MeteringRectangle {
    val width = sensorSize.width()
    val height = sensorSize.height()
    val rotation = windowManager.defaultDisplay.rotation
    // The result always falls in 0..359; for example, ROTATION_90 with a sensor orientation of 90
    // gives (360 - 90 + 90) % 360 = 0.
    val surfaceOrientation = (360 - rotation.toRotationDegrees() + sensorOrientation) % 360

    val orientedArea = area.orientArea(surfaceOrientation)

    // Each edge is multiplied by the sensor width or height and rounded, so a left of 0.25 with a
    // width of 4000 becomes 1000.
    val area2rect = Rect(
        Math.round(orientedArea.left.toFloat() * width),
        Math.round(orientedArea.top.toFloat() * height),
        Math.round(orientedArea.right.toFloat() * width),
        Math.round(orientedArea.bottom.toFloat() * height)
    )

    // This is one below the maximum metering weight.
    return MeteringRectangle(area2rect, MeteringRectangle.METERING_WEIGHT_MAX - 1)
}
