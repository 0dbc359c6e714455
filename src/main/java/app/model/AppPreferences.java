/*
 * Wraps a SharedPreferences store with typed accessors for four settings: contact sync, advanced
 * camera, scanning languages and the exchange message. Reads supply a default when a key is
 * absent. Writes go through apply(), which updates memory at once and persists to disk
 * asynchronously. A feature flag can override the stored scanning languages.
 */
package app.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.featureflag.FeatureFlagSource;
import app.resources3.ResourceIdsPrimary;

import settings.HideScanLanguagesFlag;

import java.util.Collections;
import java.util.Set;

public class AppPreferences {
    /**
     * These keys are shared by the getters and setters below, so a value is found only under the
     * same key that wrote it.
     */
    public static String syncContactsKey = "pref_sync_contacts";
    public static String advancedCameraKey = "pref_use_advanced_camera";
    public static String scanningLanguagesKey = "pref_scanning_languages";
    public static String exchangeMessageKey = "pref_exchange_message";
    private static final Set<String> defaultLanguages = LanguageDefaults.scanningLanguageCodes();
    private final Context context;
    private final FeatureFlagSource featureFlags;
    private final SharedPreferences preferences;

    public AppPreferences(Application application, SharedPreferences sharedPreferences, FeatureFlagSource featureFlagSource) {
        this.context = application;
        this.preferences = sharedPreferences;
        this.featureFlags = featureFlagSource;
    }

    public String getExchangeMessage() {
        String string = this.context.getString(ResourceIdsPrimary.defaultExchangeMessage);
        // The stored message is trimmed, and an empty or whitespace-only value falls back to the
        // resource default. For example, "  " gives the default and " hi " gives "hi".
        String trim = this.preferences.getString(exchangeMessageKey, string).trim();
        return trim.length() > 0 ? trim : string;
    }

    public Set<String> getScanningLanguages() {
        if (this.featureFlags.isEnabled(HideScanLanguagesFlag.INSTANCE)) {
            // While the flag is on, only English is reported, whatever set is stored;
            // setScanningLanguages still writes to the store.
            return Collections.singleton(Language.English.getCode());
        }
        // Android documents that the set returned by getStringSet must not be modified by the
        // caller.
        return this.preferences.getStringSet(scanningLanguagesKey, defaultLanguages);
    }

    public boolean isAdvancedCamera() {
        // Advanced camera defaults to true when never set, while contact sync below defaults to
        // false.
        return this.preferences.getBoolean(advancedCameraKey, true);
    }

    public boolean isSyncContacts() {
        return this.preferences.getBoolean(syncContactsKey, false);
    }

    public void setAdvancedCamera(boolean enabled) {
        this.preferences.edit().putBoolean(advancedCameraKey, enabled).apply();
    }

    public void setScanningLanguages(Set<String> set) {
        this.preferences.edit().putStringSet(scanningLanguagesKey, set).apply();
    }

    public void setSyncContacts(boolean enabled) {
        this.preferences.edit().putBoolean(syncContactsKey, enabled).apply();
    }
}
