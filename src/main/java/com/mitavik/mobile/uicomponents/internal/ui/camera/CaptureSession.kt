/*
 * Capture steps as abstract hooks; as a Handler.Callback it forwards PhotoCaptureResult messages
 * to onHandleCaptureResult.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message

/**
 * The steps of one capture; a message carrying a PhotoCaptureResult is handed to
 * onHandleCaptureResult.
 */
abstract class CaptureSession : Handler.Callback {
    abstract fun onHandleStorePicture(captureInfo: CaptureInfo)

    abstract fun onHandleTakePicture()

    abstract fun onHandlePictureStored(picture: Bitmap?)

    abstract fun onHandleCaptureResult(captureResult: PhotoCaptureResult)

    abstract fun onHandleCaptureError()

    override fun handleMessage(msg: Message): Boolean {
        // Any other msg.obj, null included, returns false so the Handler runs its own
        // handleMessage instead.
        val captureResult = msg.obj as? PhotoCaptureResult ?: return false
        onHandleCaptureResult(captureResult)
        return true
    }
}
