/*
 * Two static setters write the given Analytics and UserSettings into a CardCapturePresenter's
 * package-private analytics and settings fields, one field per method.
 */
package com.alviRel.haystack.ui.cardCapture;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.UserSettings;

public final class CardCapturePresenter_MembersInjector {
    public static void injectAnalytics(CardCapturePresenter instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectSettings(CardCapturePresenter instance, UserSettings settings) {
        instance.settings = settings;
    }
}
