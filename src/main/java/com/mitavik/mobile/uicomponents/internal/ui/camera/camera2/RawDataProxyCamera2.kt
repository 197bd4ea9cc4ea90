/*
 * Forwards each camera2 Image to the most recently set raw-data callback. Images that arrive
 * before a callback is set are dropped, and supplied buffers are ignored.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.media.Image
import com.mitavik.mobile.uicomponents.internal.ui.camera.CameraRawDataProxy

internal class RawDataProxyCamera2: CameraRawDataProxy {

    private var rawDataCallback: RawDataCallback? = null

    override fun setRawDataCallback(callback: RawDataCallback) {
        rawDataCallback = callback
    }

    override fun addCallbackBuffer(buffer: ByteArray) {
        // Do nothing
    }

    override fun onImage(image: Image) {
        rawDataCallback?.onImage(image)
    }

}
