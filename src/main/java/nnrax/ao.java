package nnrax;

import android.view.Window;

public class ao {
    public static void a(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
