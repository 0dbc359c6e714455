/*
 * Shows a map with a draggable marker and a search box whose text, once typing pauses for 500 ms,
 * becomes address suggestions. Picking a suggestion geocodes it and moves the marker. The one
 * piece of result state is location. It is seeded from the arguments or from saved state, set by
 * geocoding or by the end of a marker drag, and returned to the host activity through Callback
 * when Done is tapped. The map is held only from onMapReady to onPause, and marker drawing is
 * skipped while it is absent.
 */
package com.alviRel.haystack.ui.addressEditor;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alviRel.haystack.HaystackApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.ui.binding.MapScreenBinding;
import app.account.NamedLocation;
import app.haystack.edit.PlacesApiClient;
import app.resources3.LayoutIds;
import app.resources3.MenuIds;
import app.resources3.ResourceIds;
import app.resources3.ResourceIdsPrimary;
import app.util2.AppLogger;
import app.util2.FocusObservables;
import app.util2.KeyboardUtils;
import app.util2.ProgressDialogHelper;
import app.util2.TextViewObservable;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.android.schedulers.AndroidSchedulers;

// Lets the user search for an address and drag a marker on the map
//      to pick the location.
public class LocationPickerFragment
		extends Fragment
		implements OnMapReadyCallback {

	/**
	 * The address only prefills the search box; the coordinates seed location.
	 */
	public static LocationPickerFragment newInstance(String address, double[] coordinates)
	{
		LocationPickerFragment fragment = new LocationPickerFragment();
		Bundle b = new Bundle();
		b.putString("address", address);
		b.putDoubleArray("coordinates", coordinates);
		fragment.setArguments(b);
		return fragment;
	}

	interface Callback
	{
		void onLocationPicked(LocationPickerFragment fragment, double[] location);
		void onPickerCancelled(LocationPickerFragment fragment);
	}

	private MapScreenBinding binding;

	@Inject
	PlacesApiClient geocoder;

	private Marker marker;

	/**
	 * Null between onPause and the next onMapReady.
	 */
	private GoogleMap map;

	private ArrayAdapter<String> suggestionAdapter;

	/**
	 * Its dialog is attached in onCreateView, so show and dismiss only take effect after the view
	 * is created.
	 */
	private final ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper();

	private LatLng location = null;

	private void setupToolbar(Toolbar toolbar)
	{
		toolbar.getMenu().clear();
		toolbar.inflateMenu(MenuIds.menu_done);
		toolbar.setNavigationOnClickListener(this::onNavigationClick);
		toolbar.getMenu().findItem(ResourceIds.action_done)
				.setOnMenuItemClickListener(this::onDoneMenuClick);
	}

	private double[] toDoubleArray(LatLng location)
	{
		return location != null ?
				new double[]{location.latitude, location.longitude} : null;
	}

	private LatLng toLatLng(double[] location)
	{
		return location != null && location.length == 2 ?
				new LatLng(location[0], location[1]) : null;
	}

	/**
	 * The old marker is always removed and cleared first. With a null map, as straight after
	 * onResume, nothing is drawn, and onMapReady draws the marker again.
	 */
	private void showMarker(LatLng position)
	{
		if (marker != null)
		{
			marker.remove();
			marker = null;
		}
		if (position != null && map != null)
		{
			// Add a draggable marker at the picked location
			marker = map.addMarker(new MarkerOptions()
					.position(position)
			);
			if (marker != null)
			{
				// Making the marker draggable is what lets onMarkerDragEnd update location.
				marker.setDraggable(true);
				map.moveCamera(
						CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
			}
		}
	}

	/**
	 * Empty start and drag handlers, so a listener only has to implement onMarkerDragEnd.
	 */
	private abstract static class MarkerDragListenerAdapter
			implements GoogleMap.OnMarkerDragListener
	{
		@Override
		public void onMarkerDragStart(Marker marker) {}
		@Override
		public void onMarkerDrag(Marker marker) {}
	}

	/**
	 * Only stores the point; the marker already sits where it was dropped.
	 */
	static void setPickedLocation(LocationPickerFragment fragment, LatLng position)
	{
		fragment.location = position;
	}

	private void showDefaultMap()
	{
		binding.mapView.getMapAsync(this::showWorldView);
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

	private void onSuggestionClick(AdapterView parent, View view, int position, long id)
	{
		// Handle a tap on the suggestion in the list.
		selectSuggestion(position);
	}

	/**
	 * The list shows only while the search box has focus, so clearing focus in onBackPressed hides
	 * it.
	 */
	private void setSuggestionsVisible(Boolean hasFocus)
	{
		binding.list.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}

	private void onClearClick(View v)
	{
		clearAddress();
	}

	private void updateClearButton(String text)
	{
		// backButton acts as the clear button and is hidden while the text is empty.
		binding.backButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private Observable<List<String>> geocodeSuggestions(String address)
	{
		// A failed lookup gives no suggestions instead of ending the stream, so later typing still
		// looks up.
		return geocoder.findNearbyAddresses(address, null)
				.onErrorResumeNext(throwable -> {
					AppLogger.warn("Error fetching suggestions");
					return Observable.empty();
				});
	}

	private void showSuggestions(List<String> results)
	{
		// Replaces the previous suggestions rather than adding to them.
		suggestionAdapter.clear();
		suggestionAdapter.addAll(results);
	}

	private void onGeocodeError(Throwable throwable)
	{
		// The dialog is dismissed on failure too; otherwise the non-cancelable dialog would stay
		// up.
		progressDialogHelper.dismissDialog();
		AppLogger.errorWithException("Could not geocode address", throwable);
	}

	private void onGeocodeSuccess(NamedLocation place)
	{
		progressDialogHelper.dismissDialog();
		// The looked-up point becomes the result, and the marker moves there.
		this.location = new LatLng(place.getLatitude(), place.getLongitude());
		showMarker(this.location);
	}

	private void onNavigationClick(View view)
	{
		cancel();
	}

	private boolean onDoneMenuClick(MenuItem item)
	{
		finishWithResult();
		return true;
	}

	//<editor-fold desc="Lifecycle">
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HaystackApplication application = (HaystackApplication) requireActivity().getApplication();
		application.getAppComponent().injectAddressEditorChild(this);
		// A fresh start reads the coordinate arguments; a recreation reads the value
		// onSaveInstanceState stored.
		if (savedInstanceState == null)
		{
			location = toLatLng(requireArguments().getDoubleArray("coordinates"));
		}
		else
		{
			location = toLatLng(savedInstanceState.getDoubleArray("coordinates"));
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putDoubleArray("coordinates", toDoubleArray(location));
	}

	@Override
	public View onCreateView(
			@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		binding = MapScreenBinding.inflate(inflater, container, false);

		setupToolbar(binding.toolbar);

		binding.mapView.onCreate(savedInstanceState);
		binding.mapView.getMapAsync(this);

		binding.searchInput.setText(requireArguments().getString("address"));

		binding.list.setOnItemClickListener(this::onSuggestionClick);
		suggestionAdapter = new ArrayAdapter<>(
				getContext(),
				LayoutIds.suggestion_item
		);
		binding.list.setAdapter(suggestionAdapter);

		ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getString(ResourceIdsPrimary.geocoding_progress));
		// The dialog cannot be dismissed by the user; only onGeocodeSuccess or onGeocodeError
		// closes it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialogHelper.setDialog(progressDialog);

		FocusObservables.observeFocus(binding.searchInput).subscribe(
				this::setSuggestionsVisible);

		// One text stream feeds both the clear button and the suggestion lookups.
		PublishSubject<String> addressChanges = PublishSubject.create();
		TextViewObservable
				.textChanges(binding.searchInput)
				.map(CharSequence::toString)
				.subscribe(addressChanges);

		binding.backButton.setOnClickListener(this::onClearClick);
		// startWith emits the current text first, so a prefilled address shows the clear button
		// before any typing.
		addressChanges.startWith(
				binding.searchInput.getText().toString()
		).subscribe(
				this::updateClearButton
		);

		// debounce waits for 500 ms of quiet: typing "Main" quickly gives one lookup, for "Main".
		// flatMap does not drop older lookups, so a late earlier reply can still replace the list.
		// debounce emits off the main thread, hence observeOn before the adapter is touched.
		addressChanges
				.debounce(500, TimeUnit.MILLISECONDS)
				.flatMap(this::geocodeSuggestions)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						this::showSuggestions,
						throwable -> AppLogger.warn("Error fetching suggestions"));

		return binding.getRoot();
	}

	@Override
	public void onDestroy()
	{
		binding.mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		map = googleMap;

		// A drag's end sets the result point without moving the camera.
		map.setOnMarkerDragListener(new MarkerDragListenerAdapter()
		{
			@Override
			public void onMarkerDragEnd(Marker marker)
			{
				LocationPickerFragment.setPickedLocation(LocationPickerFragment.this, marker.getPosition());
			}
		});

		// Buildings, indoor maps and traffic are turned off.
		map.setBuildingsEnabled(false);
		map.setIndoorEnabled(false);
		map.setTrafficEnabled(false);

		// Move the map if necessary
		if (location != null)
		{
			showMarker(location);
		}
		else
		{
			// Show the "world" view
			showDefaultMap();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Make sure to turn off the map/camera/lifecycle
		binding.mapView.onPause();
		// Cleared so showMarker does not draw on the paused map; onResume reacquires it.
		map = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Resume the map lifecycle
		binding.mapView.onResume();

		// Reacquire the map cleared in onPause; onMapReady shows the marker again.
		binding.mapView.getMapAsync(this);

		showMarker(location);
	}

	public void onBackPressed() {
		// The first back press clears focus and hides the suggestions; the next one cancels.
		if (binding.searchInput.hasFocus()) {
			binding.searchInput.clearFocus();
		} else {
			cancel();
		}
	}
	//</editor-fold>

	//<editor-fold desc="Helper methods">
	void selectSuggestion(int position)
	{
		String address = suggestionAdapter.getItem(position);
		binding.searchInput.clearFocus();
		binding.searchInput.setText(address);
		KeyboardUtils.hideKeyboard(requireActivity());
		// Blocks the screen until the geocode callback dismisses the dialog.
		progressDialogHelper.show();
		geocoder.geocode(address)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onGeocodeSuccess, this::onGeocodeError);
	}

	void finishWithResult()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof Callback)
		{
			Callback callback = (Callback) activity;
			// Location may be null if nothing was picked; the activity then calls
			// setLocation(null), clearing the editor's location.
			callback.onLocationPicked(this, toDoubleArray(location));
		}
	}

	void cancel()
	{
		FragmentActivity activity = getActivity();
		if (activity instanceof Callback)
		{
			Callback callback = (Callback) activity;
			callback.onPickerCancelled(this);
		}
	}

	void clearAddress()
	{
		// The empty text passes through addressChanges, which hides the clear button.
		binding.searchInput.setText("");
	}
	//</editor-fold>
}
