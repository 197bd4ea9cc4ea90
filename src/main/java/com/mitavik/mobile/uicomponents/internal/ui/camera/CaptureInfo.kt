/*
 * A class with no members, passed to onHandleStorePicture.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera

class CaptureInfo
