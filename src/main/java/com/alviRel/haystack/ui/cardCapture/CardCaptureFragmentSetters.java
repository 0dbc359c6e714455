package com.alviRel.haystack.ui.cardCapture;

import app.model.AppPreferences;

/**
 * Writes the given AppPreferences into the fragment's appPreferences field.
 */
public final class CardCaptureFragmentSetters {
    public static void setAppPreferences(CardCaptureHeadlessFragment fragment, AppPreferences appPreferences) {
        fragment.appPreferences = appPreferences;
    }
}
