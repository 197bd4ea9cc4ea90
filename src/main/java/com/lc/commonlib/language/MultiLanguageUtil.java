package com.lc.commonlib.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class MultiLanguageUtil {
    /**
     * A context whose configuration carries the app's current default Locale, so screens follow
     * the locale that the host app set.
     */
    public static Context attachBaseContext(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return context.createConfigurationContext(configuration);
    }
}
