/*
 * Reads and writes a few values in the app's default SharedPreferences: a signed-in-before flag,
 * the list sort mode and a bootstrap version. Writes use apply, so they update the in-memory
 * preferences at once and reach disk asynchronously.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesStore {

    public static void touchPreferences(Context context) {
        // Loads the default preferences without reading any value; the returned instance is
        // discarded.
        PreferenceManager.getDefaultSharedPreferences(context);
    }


    public static boolean hasSignedInBefore(Context context) {
        // false until markSignedIn runs; nothing here sets the flag back to false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "hasSignedInBefore", false);
    }

    public static void markSignedIn(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("hasSignedInBefore", true)
                .apply();
    }


    public static int getSortMode(Context context) {
        // Returns 2 when no sort mode has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_list_sort_mode",
                2);
    }

    public static void setSortMode(Context context, int mode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_list_sort_mode", mode)
                .apply();
    }

    public static void setBootstrapVersion(Context context, int version) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("bootstrap_version", version)
                .apply();
    }

    public static int getBootstrapVersion(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Returns 0 until setBootstrapVersion has been called.
        return sharedPreferences.getInt("bootstrap_version", 0);
    }
}
