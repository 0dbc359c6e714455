/*
 * Reports how far a runtime permission request has got by combining the system grant check, the
 * rationale flag and a boolean kept in private shared preferences that records whether the app has
 * asked before.
 */
package com.renriro.input.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class PermissionHelper {

    private final Activity activity;
    private final SharedPreferences prefs;

    static PermissionHelper create(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("intercom_composer_permission_status_prefs",
                Context.MODE_PRIVATE);
        return new PermissionHelper(activity, prefs);
    }

    PermissionHelper(Activity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    // 0: granted, 1: rationale should be shown, 2: asked before, 3: not asked yet
    int getPermissionStatus(String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return 1;
        } else {
            // Reached when the permission is missing and no rationale is due, which holds both
            // before the first request and after further prompts are blocked; the stored flag
            // tells these apart.
            return prefs.getBoolean("asked_for_permission", false) ? 2 : 3;
        }
    }

    void setAskedForPermission(boolean currentStatus) {
        prefs.edit().putBoolean("asked_for_permission", currentStatus).apply();
    }
}
