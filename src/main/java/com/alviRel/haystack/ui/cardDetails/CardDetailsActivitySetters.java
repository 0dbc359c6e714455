package com.alviRel.haystack.ui.cardDetails;

import app.featureflag.FeatureFlagSource;

/**
 * Writes the given FeatureFlagSource into the activity's featureFlagSource field.
 */
public final class CardDetailsActivitySetters {
    public static void setFeatureFlagSource(CardDetailsActivity activity, FeatureFlagSource featureFlagSource) {
        activity.featureFlagSource = featureFlagSource;
    }
}
