/*
 * Reads and writes a few values in the app's default SharedPreferences: a bootstrap version, a
 * list sort mode and a flag recording an earlier sign-in.
 */
package com.alviRel.haystack.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {
	
	public static int getBootstrapVersion(Context context) {
		// Returns 0 until setBootstrapVersion has stored a value.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("bootstrap_version", 0);
	}

	public static int getSortMode(Context context){
    	// Falls back to sort mode 2 when nothing is stored.
    	return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_list_sort_mode", 2);
    }

	public static boolean hasSignedInBefore(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasSignedInBefore", false);
	}

	public static void setSignedInBefore(Context context) {
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hasSignedInBefore", true).apply();
	}

	public static void setBootstrapVersion(Context context, int version) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("bootstrap_version", version).apply();
	}
    	
	public static void setSortMode(Context context, int mode){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_list_sort_mode", mode).apply();
	}
	
	/**
	 * Loads the default shared preferences.
	 */
    public static void loadPreferences(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

}
