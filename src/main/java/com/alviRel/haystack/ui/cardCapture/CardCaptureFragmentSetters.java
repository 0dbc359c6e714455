package com.alviRel.haystack.ui.cardCapture;

import app.model.AppPreferences;

/**
 * Writes the given AppPreferences into the fragment's presenter field.
 */
public final class CardCaptureFragmentSetters {
    public static void setPresenter(CardCaptureHeadlessFragment slot, AppPreferences service) {
        slot.presenter = service;
    }
}
