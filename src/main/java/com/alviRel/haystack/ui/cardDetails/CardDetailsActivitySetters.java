package com.alviRel.haystack.ui.cardDetails;

import app.featureflag.FeatureFlagSource;

/**
 * Writes the given FeatureFlagSource into the activity's item field.
 */
public final class CardDetailsActivitySetters {
    public static void setItemModel(CardDetailsActivity item, FeatureFlagSource value) {
        item.item = value;
    }
}
