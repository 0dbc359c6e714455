/*
 * Sets ScanActivity's AppPreferences field, which startScan reads to choose the capture screen or
 * the system camera.
 */
package com.alviRel.haystack.activities.scan;

import app.model.AppPreferences;

public final class ScanActivityMembersInjector {
    public static void injectCaptureChecker(ScanActivity scanActivity, AppPreferences appPreferences) {
        scanActivity.cardCaptureChecker = appPreferences;
    }
}
