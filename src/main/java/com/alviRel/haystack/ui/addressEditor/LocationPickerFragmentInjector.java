/*
 * Assigns the given geocoder straight into a LocationPickerFragment's package-private geocoder
 * field.
 */
package com.alviRel.haystack.ui.addressEditor;

import app.haystack.edit.PlacesApiClient;

public final class LocationPickerFragmentInjector
{
	public static void inject(final LocationPickerFragment target, final PlacesApiClient geocoder)
	{
		target.geocoder = geocoder;
	}
}
