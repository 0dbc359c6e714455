/*
 * Writes the given Analytics object straight into the fragment's analytics field, without checking
 * either argument.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

import com.alviRel.haystack.analytics.Analytics;

public final class CheckEmailFragment_MembersInjector {
    public static void injectAnalytics(final CheckEmailFragment instance, final Analytics analytics) {
        instance.analytics = analytics;
    }
}
