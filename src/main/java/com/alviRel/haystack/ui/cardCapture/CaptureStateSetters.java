/*
 * Static setters that write a FeatureFlagSource and an AppPreferences into two package-visible
 * fields of a CaptureFragment.
 */
package com.alviRel.haystack.ui.cardCapture;

import app.featureflag.FeatureFlagSource;

import app.model.AppPreferences;

public final class CaptureStateSetters {
    public static void setPrimaryItem(CaptureFragment item, FeatureFlagSource value) {
        item.featureFlags = value;
    }

    public static void setSecondaryItem(CaptureFragment item, AppPreferences value) {
        item.selectionStore = value;
    }
}
