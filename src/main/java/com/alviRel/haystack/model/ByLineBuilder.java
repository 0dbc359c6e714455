/*
 * Turns a role and an organization into one byline string for display, and also builds one
 * straight from a Card's two fields.
 */
package com.alviRel.haystack.model;

import android.text.TextUtils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.utils.Resources;

/**
 * Utility for building item byline
 */
public class ByLineBuilder {

	/**
	 * Builds combined byline
	 */
	public static String combine(String role, String organization) {
		// With both parts non-empty, the card_byline_at string resource is formatted with role as
		// the first argument and organization as the second.
		if (!TextUtils.isEmpty(role) && !TextUtils.isEmpty(organization)) {
			return Resources.getString(R.string.card_byline_at, role, organization);
		}

		if (!TextUtils.isEmpty(role)) {
			return role;
		}

		// An empty role with a non-empty organization yields the organization alone.
		if (!TextUtils.isEmpty(organization)){
			return organization;
		}

		// Returns null, not an empty string, when both parts are null or empty, so callers must
		// handle null.
		return null;
	}

	/**
	 * Builds card by line
	 */
	public static String buildFromCard(Card card) {
		// The card must be non-null, since its getters are called directly.
		return combine(card.getRole(), card.getOrganization());
	}
}
