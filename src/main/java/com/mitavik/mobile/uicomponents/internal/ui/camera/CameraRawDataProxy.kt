/*
 * Camera frame source contract: takes a RawDataCallback, byte buffers and Image frames.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.media.Image
import com.mitavik.mobile.uicomponents.internal.ui.camera.camera2.RawDataCallback

interface CameraRawDataProxy {
    fun setRawDataCallback(callback: RawDataCallback)

    fun addCallbackBuffer(buffer: ByteArray)

    fun onImage(image: Image)
}
