/*
 * Read-only pair of a possibly null bitmap and its orientation.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

import android.graphics.Bitmap

class PhotoCaptureResult(val originalBitmap: Bitmap?, val orientation: Int)
