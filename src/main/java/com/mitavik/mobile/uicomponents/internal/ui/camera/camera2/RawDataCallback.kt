/*
 * Receives each camera Image frame handed to onImage.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.media.Image

interface RawDataCallback {
    fun onImage(image: Image)
}
