package com.google.android.gms.internal.vision;

import vision.AccountModule;

import java.util.HashMap;

public final class zzr {
    private static final Object zza = new Object();
    private static final HashMap<String, Integer> zzb = new HashMap<>();

    /**
     * Loads the given native library once per key. Bit 1 of the stored status marks a
     * successful load, bit 4 marks a failure that has already been logged.
     */
    public static boolean zza(String context, String libName) {
        // One lock guards both the map and the load, so concurrent callers for the same key see a
        // single status.
        synchronized (zza) {
            int status = 0;
            String hashStr = String.valueOf(context);
            String libStr = String.valueOf(libName);
            // A null argument becomes "null" in the key, so null and "null" share one status
            // entry.
            String hashMapKey = libStr.length() != 0 ? hashStr.concat(libStr) : new String(hashStr);
            if (zzb.containsKey(hashMapKey)) {
                status = zzb.get(hashMapKey);
            }
            if ((status & 1) != 0) {
                return true;
            }
            try {
                System.loadLibrary(libName);
                zzb.put(hashMapKey, status | 1);
                return true;
            } catch (UnsatisfiedLinkError e) {
                // A failed load is tried again on every call, but logged only once per key.
                if ((status & 4) != 0) {
                    return false;
                }
                AccountModule.c(e, "System.loadLibrary failed: %s", libName);
                zzb.put(hashMapKey, status | 4);
                return false;
            }
        }
    }
}
