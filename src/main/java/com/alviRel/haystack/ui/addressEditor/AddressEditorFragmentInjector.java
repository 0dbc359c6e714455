/*
 * Assigns the given geocoder straight into an AddressEditorFragment's package-private field.
 */
package com.alviRel.haystack.ui.addressEditor;

import app.haystack.edit.PlacesApiClient;

public final class AddressEditorFragmentInjector
{
	public static void inject(final AddressEditorFragment target, final PlacesApiClient geocoder)
	{
		target.geocoder = geocoder;
	}
}
