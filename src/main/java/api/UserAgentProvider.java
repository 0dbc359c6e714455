/*
 * Builds the HTTP User-Agent string from the package version code, the Android SDK level, and the
 * app name and version from InsertController. The string is built lazily on first request and
 * cached for later calls.
 */
package api;

import app.info.InsertController;
import app.util2.AppLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class UserAgentProvider {

    private final Context context;

    private final InsertController insertController;

    /**
     * Stays null until a build succeeds; a failed build leaves it null, so the next call tries
     * again.
     */
    private String userAgent = null;

    public UserAgentProvider(Context context, InsertController insertController) {
        this.context = context;
        this.insertController = insertController;
    }

    /**
     * Synchronized so that concurrent first calls build the string only once; it returns null if
     * the package lookup fails.
     */
    public synchronized String getUserAgent() {
        if (userAgent == null) {
            try {
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                int version = packageInfo.versionCode;
                int androidVersion = Build.VERSION.SDK_INT;
                String appName = this.insertController.getAppName();
                String appVersion = this.insertController.getAppVersion();
                // Version code 120, SDK 33, name "Cards" and version "2.1" give "CardApp/120;
                // Android/33; Cards/2.1"; Locale.ENGLISH keeps the digits ASCII.
                userAgent = String.format(Locale.ENGLISH, "CardApp/%d; Android/%d; %s/%s", version, androidVersion, appName, appVersion);
            } catch (PackageManager.NameNotFoundException e1) {
                AppLogger.errorWithException("There was a problem during creation of the user agent", e1);
            }
        }
        return userAgent;
    }
}
