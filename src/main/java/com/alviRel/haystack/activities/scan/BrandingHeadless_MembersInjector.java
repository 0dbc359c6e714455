package com.alviRel.haystack.activities.scan;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.utils.BrandingHelper;

public final class BrandingHeadless_MembersInjector {
	/**
	 * Assigns the field directly, so the field must not be private.
	 */
	public static void injectFactory(BrandingHeadless instance, BrandingHelper.Factory factory) {
		instance.factory = factory;
	}

	public static void injectAnalytics(BrandingHeadless instance, Analytics analytics) {
		instance.analytics = analytics;
	}
}
