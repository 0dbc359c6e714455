package app.info;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own name and version, as the user agent reports them.
 */
public class InsertController {

    private final Context context;

    public InsertController(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Stores onboarding version 4 as seen under "whatsNewVersion" in the "generalPreference" file.
     */
    public void markOnboardingShown() {
        final int WHATS_NEW_VERSION = 4;

        context.getSharedPreferences("generalPreference", Context.MODE_PRIVATE)
                .edit()
                .putInt("whatsNewVersion", WHATS_NEW_VERSION)
                .apply();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
