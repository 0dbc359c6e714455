/*
 * Edits a free-text address with autocomplete and shows its location on a map, handing the outcome
 * to the host activity through Callback. The address and location are seeded from the arguments or
 * from saved state. Choosing a suggestion geocodes the address into a location. On resume, the
 * location is reverse-geocoded to fill the subtitle and, if the address is empty, the address too.
 * The map picker runs through the activity: openLocationPicker asks for it, and the activity later
 * calls setLocation. Subscriptions made while resumed are collected and dropped in onPause.
 */
package com.alviRel.haystack.ui.addressEditor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alviRel.haystack.HaystackApplication;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import com.alviRel.haystack.databinding.FragmentAddressEditorBinding;
import app.account.NamedLocation;
import app.haystack.edit.PlacesApiClient;
import app.resources3.LayoutIds;
import app.resources3.MenuIds;
import app.resources3.ResourceIds;
import app.resources3.ResourceIdsPrimary;
import com.alviRel.haystack.utils.DialogUtils;
import app.util2.KeyboardUtils;
import util.LocationUtils;
import app.util2.SearchAdapter;
import app.util2.TextViewObservable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressEditorFragment
		extends Fragment
		implements OnMapReadyCallback, AdapterView.OnItemClickListener
{
	public interface Callback
	{
		void onCancel(AddressEditorFragment fragment);
		void showLocationPicker(AddressEditorFragment fragment, String address, double[] location);
		void onSave(AddressEditorFragment fragment, String address, double[] location);
	}

	/**
	 * Set in onCreate by the app component's injectAddressEditor, or directly by
	 * AddressEditorFragmentInjector.
	 */
	@Inject
	PlacesApiClient geocoder;

	private FragmentAddressEditorBinding binding;

	/**
	 * The single marker on the map. It is removed before a new one is added, so at most one shows.
	 */
	Marker marker = null;

	SearchAdapter suggestionAdapter;

	/**
	 * Null whenever the text box is empty, so null and "" both mean no address.
	 */
	String address = null;

	LatLng location = null;

	String subtitle = null;

	/**
	 * Only two-element arrays convert, read as {latitude, longitude}. For example, {1.0} or null
	 * give null.
	 */
	private LatLng toLatLng(double[] location)
	{
		return location != null && location.length == 2 ?
				new LatLng(location[0], location[1]) : null;
	}

	private double[] toDoubleArray(LatLng location)
	{
		return location != null ?
				new double[]{location.latitude, location.longitude} : null;
	}

	private void setupToolbar(Toolbar toolbar)
	{
		toolbar.getMenu().clear();
		toolbar.inflateMenu(MenuIds.menu_done);
		toolbar.setNavigationOnClickListener(this::onNavigationClick);
		toolbar.getMenu().findItem(ResourceIds.action_done)
				.setOnMenuItemClickListener(this::onDoneMenuClick);
	}

	/**
	 * Filled while resumed and emptied in onPause, so geocoding and text callbacks do not reach
	 * the views after the fragment pauses.
	 */
	List<Subscription> subscriptions = new LinkedList<>();

	private void unsubscribeAll()
	{
		for (Subscription subscription : subscriptions)
		{
			subscription.unsubscribe();
		}
		subscriptions.clear();
	}

	private void updateAddressFromLocation(LatLng location)
	{
		if (location != null)
		{
			// Reverse-geocodes the point and handles the result on the main thread, because the
			// callbacks touch views.
			addSubscription(geocoder.geocodeCoordinates(toDoubleArray(location))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						this::onReverseGeocodeSuccess,
						this::onReverseGeocodeError));
		}
		else
		{
			// Without a location, clear the subtitle
			binding.subtitleView.setText(null);
			binding.subtitleView.setVisibility(View.VISIBLE);
		}
	}

	private void moveMapTo(LatLng position)
	{
		// getMapAsync runs the callback once the map is ready, so this works even before
		// onMapReady.
		binding.mapView.getMapAsync(map -> showMarker(position, map));
	}

	private void showMarker(
			LatLng position, GoogleMap googleMap)
	{
		if (marker != null) marker.remove();
		if (position != null)
		{
			marker = googleMap.addMarker(new MarkerOptions()
					.position(position)
			);
			// Zoom 15 frames the street around the point.
			googleMap.moveCamera(
					CameraUpdateFactory.newLatLngZoom(position, 15));
		}
	}

	/**
	 * The arguments also serve as the original values that finishOrConfirm compares against.
	 */
	public static AddressEditorFragment newInstance(
			String address, double[] coordinates)
	{
		AddressEditorFragment fragment = new AddressEditorFragment();
		Bundle b = new Bundle();
		b.putString("address", address);
		b.putDoubleArray("coordinates", coordinates);
		fragment.setArguments(b);
		return fragment;
	}

	private void addSubscription(Subscription subscription)
	{
		subscriptions.add(subscription);
	}

	private void showDefaultMap()
	{
		binding.mapView.getMapAsync(this::showWorldView);
	}

	/**
	 * Positive opens the picker so a location can be chosen for the new text; negative saves the
	 * edit as it is.
	 */
	private void showDiscardDialog()
	{
		DialogUtils.createAlertBuilder(getContext())
				.setMessage(ResourceIdsPrimary.location_unchanged_message)
				.setPositiveButton(
					ResourceIdsPrimary.pick_location,
					this::onPickerDialogPositive)
				.setNegativeButton(
					ResourceIdsPrimary.save,
					this::onPickerDialogNegative
				)
				.show();
	}

	private void openLocationPicker()
	{
		FragmentActivity activity = getActivity();
		// A host that does not implement Callback makes this a no-op.
		if (activity instanceof Callback)
		{
			Callback callback = (Callback) activity;
			callback.showLocationPicker(
					this,
					address,
					toDoubleArray(location));
		}
	}

	private void showWorldView(GoogleMap map)
	{
		// Remove active marker and show a zoomed-out view
		if (marker != null)
		{
			marker.remove();
		}
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(39.833333, -98.583333), 1
		));
	}

	private void onPickerDialogPositive(DialogInterface dialog, int which)
	{
		openLocationPicker();
	}

	private void onPickerDialogNegative(DialogInterface dialog, int which)
	{
		finishWithResult();
	}

	private void onPickerClick(View view)
	{
		openLocationPicker();
	}

	/**
	 * Receives the forward-geocode result of a chosen suggestion; the address text itself stays as
	 * chosen.
	 */
	private void showSelectedLocation(NamedLocation place)
	{
		this.location = new LatLng(
				place.getLatitude(),
				place.getLongitude());

		moveMapTo(this.location);
		binding.subtitleView.setText(place.getName());
	}

	private void onAddressTextChanged(CharSequence s)
	{
		this.address = TextUtils.isEmpty(s) ? null : s.toString();
	}

	private void onNavigationClick(View view)
	{
		cancelEditing();
	}

	private boolean onDoneMenuClick(MenuItem item)
	{
		finishOrConfirm();
		binding.addressInput.clearFocus();
		KeyboardUtils.hideKeyboard(requireActivity());
		return true;
	}

	/**
	 * The name fills the subtitle. It becomes the address only when the address is empty, so typed
	 * text is never overwritten. A null place hides the subtitle.
	 */
	private void onReverseGeocodeSuccess(NamedLocation place)
	{
		if (place != null)
		{
			binding.subtitleView.setText(place.getName());
			binding.subtitleView.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(this.address))
			{
				binding.addressInput.setText(
						this.address = place.getName());
			}
		}
		else
		{
			binding.subtitleView.setVisibility(View.GONE);
		}
	}

	private void onReverseGeocodeError(Throwable throwable)
	{
		binding.subtitleView.setVisibility(View.GONE);
	}

	//<editor-fold desc="Lifecycle">
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection runs first, so geocoder is set before any view or resume code uses it.
		HaystackApplication application = (HaystackApplication) requireActivity().getApplication();
		application.getAppComponent().injectAddressEditor(this);

		// A fresh start reads the arguments; a recreation reads the values onSaveInstanceState
		// stored.
		if (savedInstanceState == null)
		{
			address = requireArguments().getString("address");

			location = toLatLng(requireArguments().getDoubleArray("coordinates"));
		}
		else
		{
			address = savedInstanceState.getString("address");

			location = toLatLng(savedInstanceState.getDoubleArray("coordinates"));
		}
	}

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		binding = FragmentAddressEditorBinding.inflate(inflater, container, false);

		// Setup the "pick it" interaction
		View.OnClickListener openPicker = this::onPickerClick;
		// Any of these four views opens the picker.
		binding.pickerButton.setOnClickListener(openPicker);
		binding.pickerLink.setOnClickListener(openPicker);
		binding.pickerIcon.setOnClickListener(openPicker);
		binding.subtitleView.setOnClickListener(openPicker);

		// Setup the toolbar
		setupToolbar(binding.toolbar);

		// Create an adapter to show the suggestions
		suggestionAdapter = new SearchAdapter(getContext(), LayoutIds.suggestion_item);
		binding.addressInput.setAdapter(suggestionAdapter);
		binding.addressInput.setOnItemClickListener(this);

		// Start the map
		binding.mapView.onCreate(savedInstanceState);
		// Leads to onMapReady, which draws the stored location or the world view.
		binding.mapView.getMapAsync(this);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		// Turn off the map lifecycle
		binding.mapView.onDestroy();
		super.onDestroyView();
	}

	/**
	 * Takes the chosen suggestion's value as the new address, then forward-geocodes it to move the
	 * map.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// When an item is selected from the list, update the map view
		address = suggestionAdapter.getItem(position).value;
		binding.addressInput.clearFocus();
		KeyboardUtils.hideKeyboard(requireActivity());
		geocoder.geocode(address)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						this::showSelectedLocation,
						// Geocoding failures are ignored
						throwable -> {});
	}

	/**
	 * Draws the stored location if there is one, else the zoomed-out default view.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		if (location != null)
		{
			moveMapTo(location);
		}
		else
		{
			showDefaultMap();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Make sure to turn off the map/camera/lifecycle
		binding.mapView.onPause();

		// Unsubscribe lambdas
		unsubscribeAll();
	}

	@Override
	public void onResume()
	{
		// The order matters here. The map resumes first, then the stored location is redrawn and
		// reverse-geocoded, and the held address is written into the box. Only after that is the
		// text listener added and registered for onPause to drop.
		super.onResume();

		// Resume the map lifecycle
		binding.mapView.onResume();

		// Move the map if necessary
		binding.mapView.getMapAsync(this);

		// Look up the address for the current location
		updateAddressFromLocation(location);

		// Sync the address view with the current address property
		binding.addressInput.setText(address);

		// Restore the subtitle
		binding.subtitleView.setText(subtitle);

		addSubscription(
				TextViewObservable
						.textChanges(binding.addressInput)
						.subscribe(this::onAddressTextChanged));
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("address", address);
		outState.putDoubleArray("coordinates", toDoubleArray(location));
	}

	/**
	 * Null only before the first onCreateView, since binding is never cleared.
	 */
	public MapView getMapView()
	{
		return binding != null ? binding.mapView : null;
	}
	//</editor-fold>

	void finishOrConfirm()
	{
		Bundle arguments = requireArguments();
		String originalAddress = arguments.getString("address");
		LatLng originalLocation = toLatLng(arguments.getDoubleArray("coordinates"));
		if (!TextUtils.equals(originalAddress, address) &&
				!TextUtils.isEmpty(address) &&
				LocationUtils.isSameLocation(originalLocation, location))
		{
			showDiscardDialog();
		} else
		{
			finishWithResult();
		}
	}

	public void cancel()
	{
		cancelEditing();
	}

	public void setLocation(double[] coordinates)
	{
		location = toLatLng(coordinates);

		// May be called while there is no view (on the back stack its map view is destroyed). The
		// location is stored, and onMapReady or onResume shows it later.
		if (getView() != null)
		{
			moveMapTo(location);
		}
	}

	//<editor-fold desc="Helper methods">
	void finishWithResult()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof Callback)
		{
			Callback callback = (Callback) activity;
			callback.onSave(
					this,
					address,
					TextUtils.isEmpty(address)
					? null
					: toDoubleArray(location));
		}
	}

	void cancelEditing()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof Callback)
		{
			Callback callback = (Callback) activity;
			callback.onCancel(this);
		}
	}
	//</editor-fold>
}
