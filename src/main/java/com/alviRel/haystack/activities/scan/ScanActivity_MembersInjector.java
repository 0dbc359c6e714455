/*
 * Assigns the given settings straight to the scan activity's userSettings field, with no checks
 * and no other state.
 */
package com.alviRel.haystack.activities.scan;

import com.alviRel.haystack.model.UserSettings;

public final class ScanActivity_MembersInjector {
	public static void injectUserSettings(ScanActivity instance, UserSettings userSettings) {
		instance.userSettings = userSettings;
	}
}
