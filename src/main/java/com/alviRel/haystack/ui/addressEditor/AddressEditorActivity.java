/*
 * Starts from an address and a two-number coordinate string in its intent, shows
 * AddressEditorFragment in the content view, and swaps in LocationPickerFragment on the back stack
 * when the editor asks for the map picker. A picked point is handed back to the editor, found by
 * its "addressEditor" tag, before the picker is popped. On save, the address and a
 * "latitude,longitude" string go back under the same extra keys that createIntent uses, so a
 * caller reads the result with those keys. Back presses go to whichever fragment fills the content
 * view.
 */
package com.alviRel.haystack.ui.addressEditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

import androidx.fragment.app.Fragment;

import app.activity.injection.BaseActivity;
import app.util2.AppLogger;
import app.util2.KeyboardUtils;

// Hosts the address editor and the location picker fragments and returns
//      the edited address and its coordinates as the activity result.
public class AddressEditorActivity
		extends BaseActivity
		implements
		AddressEditorFragment.Callback,
		LocationPickerFragment.Callback
{
	/**
	 * The coordinate string is stored unparsed, for example "52.5,13.4"; onCreate parses it, and a
	 * malformed string just starts the editor with no location.
	 */
	public static Intent createIntent(Context context, String coordinates, String address)
	{
		return new Intent(context, AddressEditorActivity.class)
				.putExtra("addressCoordinates", coordinates)
				.putExtra("addressText", address);
	}

	/**
	 * Returns null for null input, for a string that does not split into exactly two parts, or
	 * when either part is not a number. For example, "52.5,13.4" gives {52.5, 13.4}, while "52.5"
	 * or "a,b" give null. Double.valueOf ignores surrounding spaces, so "52.5, 13.4" also parses.
	 */
	private double[] parseCoordinates(String coordinates)
	{
		if (coordinates == null) return null;

		String[] parts = coordinates.split(",");
		if (parts.length == 2)
		{
			try
			{
				return new double[]{Double.valueOf(parts[0]), Double.valueOf(parts[1])};
			}
			catch (NumberFormatException exception)
			{
				AppLogger.warn("coordinate parts could not be parsed into doubles");
			}
		}
		AppLogger.warn("coordinate string was not properly could not be split into to numbers");
		return null;
	}

	/**
	 * The editor is on the back stack with its view destroyed, so setLocation only stores the
	 * point. popBackStackImmediate then brings the editor back at once, and its onMapReady or
	 * onResume draws the point.
	 */
	@Override
	public void onLocationPicked(LocationPickerFragment fragment, double[] location)
	{
		((AddressEditorFragment) getSupportFragmentManager()
				.findFragmentByTag("addressEditor"))
				.setLocation(location);
		getSupportFragmentManager().popBackStackImmediate();
	}

	@Override
	public void onCancel(AddressEditorFragment fragment)
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void showLocationPicker(AddressEditorFragment fragment, String address, double[] coordinates)
	{
		Fragment locationPickerFragment = LocationPickerFragment
				.newInstance(address, coordinates);

		locationPickerFragment.setSharedElementEnterTransition(new SharedElementTransition());
		locationPickerFragment.setSharedElementReturnTransition(new SharedElementTransition());

		// The editor's map view is the shared element "map", so it animates into the picker with
		// SharedElementTransition. addToBackStack is what lets onPickerCancelled and
		// onLocationPicked return to the editor by popping.
		getSupportFragmentManager()
				.beginTransaction()
				.addSharedElement(
						fragment.getMapView(),
						"map"
				)
				.replace(android.R.id.content, locationPickerFragment, "locationPicker")
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void onPickerCancelled(LocationPickerFragment fragment)
	{
		getSupportFragmentManager().popBackStackImmediate();
	}

	@Override
	public void onBackPressed()
	{
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		// An editor in front ends the activity as cancelled through onCancel. The picker first
		// clears its search focus and only cancels on a second press.
		if (fragment instanceof AddressEditorFragment)
		{
			((AddressEditorFragment)fragment).cancel();
		} else if (fragment instanceof LocationPickerFragment)
		{
			((LocationPickerFragment)fragment).onBackPressed();
		}
		else {
			super.onBackPressed();
		}
	}

	public AddressEditorActivity()
	{
		super("map_wizard");
	}

	@Override
	protected void onCreate(final Bundle savedState)
	{
		super.onCreate(savedState);
		// Only a fresh start adds the editor. After recreation the fragment manager restores the
		// fragments itself, and adding again would put a second editor on top.
		if (savedState == null)
		{
			AddressEditorFragment addressEditorFragment = AddressEditorFragment.
					newInstance(
							getIntent()
								.getStringExtra("addressText"),
							parseCoordinates(
								getIntent().getStringExtra("addressCoordinates"))
					);

			getSupportFragmentManager()
					.beginTransaction()
					.add(android.R.id.content, addressEditorFragment, "addressEditor")
					.commit();
		}
	}

	@Override
	protected void onPause()
	{
		KeyboardUtils.hideKeyboard(this);
		super.onPause();
	}

	@Override
	public void onSave(AddressEditorFragment fragment, String address, double[] coordinates)
	{
		Intent data = new Intent();
		data.putExtra("addressText", address);
		// The editor passes null coordinates whenever the address is empty, so the result then
		// carries only addressText.
		if (coordinates != null)
		{
			data.putExtra("addressCoordinates", coordinates[0] + "," + coordinates[1]);
		}
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Runs bounds, transform and image-matrix changes together, so the shared map view moves and
	 * resizes as one animation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static class SharedElementTransition extends TransitionSet{
		SharedElementTransition() {
			setOrdering(ORDERING_TOGETHER);
			addTransition(new ChangeBounds());
			addTransition(new ChangeTransform());
			addTransition(new ChangeImageTransform());
		}
	}
}
