/*
 * Copies the given UserSettings into a CardCaptureFragment's userSettings field through one static
 * setter.
 */
package com.alviRel.haystack.ui.cardCapture;

import com.alviRel.haystack.model.UserSettings;

public final class CardCaptureFragment_MembersInjector {
    public static void injectSettings(CardCaptureFragment instance, UserSettings settings) {
        instance.userSettings = settings;
    }
}
