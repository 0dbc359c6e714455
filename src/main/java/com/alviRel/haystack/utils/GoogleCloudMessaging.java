/*
 * Asks GoogleApiAvailability whether Play services are usable and records the result code and a
 * supported flag in static fields.
 */
package com.alviRel.haystack.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleCloudMessaging {
    private static boolean playServicesSupported;
    private static int lastErrorCode;

    public static boolean checkPlayServices(Context context)
    {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        lastErrorCode = googleAPI.isGooglePlayServicesAvailable(context);
        // Returns true only for SUCCESS; every other code returns false, and the flag only records
        // whether that error is user-resolvable.
        if (lastErrorCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(lastErrorCode)) {
                playServicesSupported = true;
            } else {
                playServicesSupported = false;
                Logger.info("This device is not supported");
            }
        } else {
            return true;
        }
        return false;
    }

}
