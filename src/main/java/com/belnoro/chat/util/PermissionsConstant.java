/*
 * Single-permission arrays in the String[] form that Android's runtime permission requests take.
 */
package com.belnoro.chat.util;

import android.Manifest;

public class PermissionsConstant {
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSIONS_EXTERNAL_READ = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_EXTERNAL_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
