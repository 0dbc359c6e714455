/*
 * Keeps app-wide values in the "generalPreference" shared preferences and in static fields: an
 * installation id created once, a stored minimum version compared with the installed version code,
 * and a what's-new marker. checkMinimumVersion fills the static must-update fields, so
 * isMustUpdate and the message and header getters return false or null until a call finds the
 * installed code below the minimum. Because these fields are static, every instance sees the same
 * update state.
 */
package com.alviRel.haystack.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.GeneralUtils;
import com.alviRel.haystack.utils.Logger;

public class GlobalVariables {

	/**
	 * Only ever set to true here; nothing in this class clears it, so it stays set for the life of
	 * the process.
	 */
	private static boolean mustUpdate;

	/**
	 * MAX_VALUE means the version code has not been read yet; if reading fails it stays MAX_VALUE,
	 * so the comparison in checkMinimumVersion never flags an update.
	 */
	private static int packageVersionCode = Integer.MAX_VALUE;
	/**
	 * MIN_VALUE means the stored minimum has not been loaded; it is also the default read back
	 * when nothing is stored.
	 */
	private static int minimumVersion = Integer.MIN_VALUE;

	private static String mustUpdateMessage;
	private static String mustUpdateHeader;

	private final Context appContext;
	private int unusedCount = 0;

	public GlobalVariables(Application application) {
		appContext = application.getApplicationContext();
	}

	@SuppressLint("CommitPrefEdits")
	public String getInstallationId() {

		SharedPreferences prefs = appContext.getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
		String id = prefs.getString("installationIdentifier", "");
		// An empty string means no id is stored yet, so a random token is generated and committed
		// synchronously; it is then on disk before the re-read returns it.
		if (id.isEmpty()) {
			id = GeneralUtils.randomToken();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("installationIdentifier", id);
			editor.commit();
			id = prefs.getString("installationIdentifier", "");
		}

		return id;

	}

	public void markWhatsNewSeen() {

		final int WHATS_NEW_VERSION = 4;

		getPreferences()
				.edit()
				.putInt("whatsNewVersion", WHATS_NEW_VERSION)
				.apply();


	}

	public void checkMinimumVersion(int minimumVersion) {

		// The version code is read lazily, once per process, the first time any instance checks.
		if (packageVersionCode == Integer.MAX_VALUE) {
			try {
				packageVersionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
			} catch (Exception exception) {
				Logger.errorWithThrowable("Error getting version", exception);
			}
		}

		if (GlobalVariables.minimumVersion == Integer.MIN_VALUE) {
			GlobalVariables.minimumVersion = appContext.getSharedPreferences("generalPreference", Context.MODE_PRIVATE).getInt("minimumVersion", Integer.MIN_VALUE);
		}

		// If we supply 0, the existing minimum version will be used.
		if (minimumVersion == 0) {
			minimumVersion = GlobalVariables.minimumVersion;
		}

		// Example: installed 40 and minimum 42 sets the flag; texts stored in preferences are
		// preferred, with string resources as the fallback when a key is absent.
		if (GlobalVariables.packageVersionCode < minimumVersion) {
			SharedPreferences prefs = appContext.getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
			mustUpdateMessage = prefs.getString("mustUpdateNotification", null);
			if (mustUpdateMessage == null) {
				mustUpdateMessage = appContext.getString(R.string.dialog_failure_must_update_message);
			}

			mustUpdateHeader = prefs.getString("mustUpdateNotificationHeader", null);
			if (mustUpdateHeader == null) {
				mustUpdateHeader = appContext.getString(R.string.dialog_failure_must_update_title);
			}

			mustUpdate = true;
		}

		// Writes only on change: with 42 stored, a call with 0 resolves to 42 and writes nothing,
		// while a call with 45 persists 45 and updates the cached value.
		if (minimumVersion != GlobalVariables.minimumVersion) {
			SharedPreferences.Editor editor = appContext.getSharedPreferences("generalPreference", Context.MODE_PRIVATE).edit();
			editor.putInt("minimumVersion", minimumVersion);
			editor.apply();

			GlobalVariables.minimumVersion = minimumVersion;
		}

	}

	public boolean showWhatsNewIfNeeded() {

		final int WHATS_NEW_VERSION = 4;

		SharedPreferences prefs = getPreferences();

		int previousWhatsNewVersion = prefs.getInt("whatsNewVersion", -1);

		// An absent key reads as -1, so a first run always stores the current marker.
		if (WHATS_NEW_VERSION > previousWhatsNewVersion) {
			prefs.edit().putInt("whatsNewVersion", WHATS_NEW_VERSION).apply();
		}

		return false;

	}

	private SharedPreferences getPreferences() {
		return appContext.getSharedPreferences("generalPreference", Context.MODE_PRIVATE);
	}

	public String getAndroidId() {

		return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

	}

	public boolean isMustUpdate() {
		return mustUpdate;
	}

	public String getMustUpdateMessage() {
		return mustUpdateMessage;
	}

	public String getMustUpdateHeader() {
		return mustUpdateHeader;
	}
}
