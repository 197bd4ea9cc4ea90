/*
 * Packs a stored picture into a PhotoCaptureResult tagged with the current orientation and posts
 * it to the main thread. The session itself is the handler's callback, and finished results are
 * passed to Callback.onCaptureFinished.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.camera2

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureInfo
import com.mitavik.mobile.uicomponents.internal.ui.camera.CaptureSession
import com.mitavik.mobile.uicomponents.internal.ui.camera.PhotoCaptureResult

class CaptureSessionCamera2(val callback: Callback) : CaptureSession() {
    /**
     * Set this before a picture is stored, because its value is copied into the result at that
     * moment.
     */
    var orientation: Int = 0
    /**
     * Passing this as the Handler.Callback means messages sent here are handled by this session on
     * the main looper.
     */
    private val mainThreadHandler = Handler(Looper.getMainLooper(), this)

    override fun onHandleStorePicture(captureInfo: CaptureInfo) {
    }

    override fun onHandleTakePicture() {
    }

    override fun onHandlePictureStored(picture: Bitmap?) {
        val captureResult = PhotoCaptureResult(
            originalBitmap = picture,
            orientation = orientation
        )
        // The result travels as the message's obj under a fixed message code.
        Message.obtain(mainThreadHandler, -1143079216, captureResult).sendToTarget()
    }

    override fun onHandleCaptureResult(captureResult: PhotoCaptureResult) {
        callback.onCaptureFinished(captureResult)
    }

    override fun onHandleCaptureError() {
    }

    interface Callback {
        fun onCaptureFinished(photoCaptureResult: PhotoCaptureResult)
    }
}
