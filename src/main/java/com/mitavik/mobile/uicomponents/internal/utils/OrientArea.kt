package com.mitavik.mobile.uicomponents.internal.utils

import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraFeaturesCompat.Area

/**
 * Turns the area counter-clockwise by 0, 90, 180 or 270 degrees into the sensor's frame; other
 * values leave it as it is.
 */
fun Area.orientArea(orientation: Int): Area = when (orientation) {
    90 -> Area(top, 1 - right, bottom, 1 - left)
    180 -> Area(1 - right, 1 - bottom, 1 - left, 1 - top)
    270 -> Area(1 - bottom, left, 1 - top, right)
    else -> this
}
