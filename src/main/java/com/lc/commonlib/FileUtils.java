package com.lc.commonlib;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /**
     * The folder name under the app's external files folder (its files folder when there is no
     * external one), created when missing.
     */
    public static File createSDDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
