package com.mitavik.mobile.uicomponents.internal.ui.camera

object CameraFeaturesCompat {
    /**
     * A tapped area as fractions 0..1 of the preview.
     */
    data class Area(val left: Double, val top: Double, val right: Double, val bottom: Double)
}
