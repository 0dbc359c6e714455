/*
 * Builds and caches the User-Agent string that JSONClient sends with each request.
 */
package com.alviRel.haystack.communication;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.utils.Logger;

import java.util.Locale;

public class UserAgentProvider {
    private final Context context;
    private final GlobalVariables globalVariables;
    private String userAgent;

    public UserAgentProvider(Context context, GlobalVariables globalVariables) {
        this.context = context;
        this.globalVariables = globalVariables;
    }

    /**
     * Synchronized and cached, so the first successful call formats the string and later calls
     * return the same one. For example, version code 42 on SDK 30 gives "Haystack/42; Android/30;
     * <androidId>/<installationId>".
     */
    public synchronized String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int versionCode = info.versionCode;
            int sdkVersion = Build.VERSION.SDK_INT;
            String androidId = globalVariables.getAndroidId();
            String installationId = globalVariables.getInstallationId();
            userAgent = String.format(Locale.ENGLISH, "Haystack/%d; Android/%d; %s/%s",
                    versionCode, sdkVersion, androidId, installationId);

        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, userAgent stays null, null is returned, and the next
            // call tries again.
            Logger.errorWithThrowable("There was a problem during creation of the user agent", e);
        }

        return userAgent;
    }
}
