package com.google.android.gms.internal.vision;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class zzu {
    /**
     * Compares the version reported for the given module with the version reported
     * for the vision dynamite module.
     *
     * @param context the current Context
     * @param moduleName the name of the desired module
     * @return true if the given module's version is the higher one, false if not
     */
    public static boolean zza(Context context, String moduleName) {
        // Strict comparison, so equal versions return false.
        return DynamiteModule.getLocalVersion(context, moduleName) > DynamiteModule.getRemoteVersion(context, "com.google.android.gms.vision.dynamite");
    }
}
