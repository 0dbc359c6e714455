/*
 * Colors the activity's status bar. The flag is added first so the window draws the system bar
 * background itself, which setStatusBarColor needs in order to take effect. The int is passed as
 * is, so it must already be a color value.
 */
package com.alviRel.haystack.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    public static void applyStatusBarColor(Activity activity, int colorResource) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorResource);
    }
}
