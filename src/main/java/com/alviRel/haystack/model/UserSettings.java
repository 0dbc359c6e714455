/*
 * Reads and writes a few user preferences in the app's default SharedPreferences, supplying a
 * default for each when nothing is stored. Setters save with apply, which writes in the
 * background.
 */
package com.alviRel.haystack.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alviRel.haystack.R;

import java.util.Set;

public class UserSettings {

    public static String syncContactsKey = "pref_sync_contacts";
    public static String useAdvancedCameraKey = "pref_use_advanced_camera";
    public static String scanningLanguagesKey = "pref_scanning_languages";
    public static String exchangeMessageKey = "pref_exchange_message";

    /**
     * Computed once, when the class loads, from the locale at that moment.
     */
    private static final Set<String> defaultLanguages = LanguageOption.getDefaultLanguages();

    private final SharedPreferences preferences;
    private final Context appContext;

    public UserSettings(Context context) {
        // Keeps the application context for string lookups, not the context passed in.
        this.appContext = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getExchangeMessage() {
        String defaultMessage = appContext.getString(R.string.sharing_self_message);
        // A stored message is trimmed, and a blank one falls back to the default string resource;
        // for example, "   " returns the default.
        String message = preferences.getString(exchangeMessageKey, defaultMessage).trim();
        return (message.length() > 0) ? message : defaultMessage;
    }

    public Set<String> getScanningLanguages() {
        return preferences.getStringSet(scanningLanguagesKey, defaultLanguages);
    }

    /**
     * Contact sync defaults to off, and the advanced camera defaults to on.
     */
    public boolean getSyncContacts() {
        return preferences.getBoolean(syncContactsKey, false);
    }

    public boolean getUseAdvancedCamera() {
        return preferences.getBoolean(useAdvancedCameraKey, true);
    }

    public void setScanningLanguages(Set<String> languages) {
        preferences.edit().putStringSet(scanningLanguagesKey, languages).apply();
    }

    public void setSyncContacts(boolean value) {
        preferences.edit().putBoolean(syncContactsKey, value).apply();
    }

    public void setUseAdvancedCamera(boolean value) {
        preferences.edit().putBoolean(useAdvancedCameraKey, value).apply();
    }

}
