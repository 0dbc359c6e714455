/*
 * Orders flag/state pairs by their keys' names alone, so the nullable state never affects the
 * order.
 */
package app.featureflag.ui

import app.featureflag.FeatureFlagKey

class FeatureFlagNameComparator : Comparator<Pair<FeatureFlagKey, Boolean?>> {
	override fun compare(
		left: Pair<FeatureFlagKey, Boolean?>,
		right: Pair<FeatureFlagKey, Boolean?>
	): Int {
		return left.first.name.compareTo(right.first.name)
	}
}
