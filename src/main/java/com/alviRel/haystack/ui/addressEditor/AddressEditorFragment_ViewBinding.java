/*
 * Binds an AddressEditorFragment to its inflated layout. The constructor finds the toolbar, text
 * field, map label and map view in the source view and stores them on the fragment. It also makes
 * taps on the label, edit-location button, map button and map layout each call the fragment's
 * editLocation. The tapped views stay in this object's fields so unbind can detach their listeners
 * and null every reference on both sides.
 */
package com.alviRel.haystack.ui.addressEditor;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.alviRel.haystack.R;

public class AddressEditorFragment_ViewBinding implements Unbinder {
  private AddressEditorFragment target;

  private View mapLabelView;

  private View editLocationButtonView;

  private View mapButtonView;

  private View mapLayoutView;

  public AddressEditorFragment_ViewBinding(final AddressEditorFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", AutoCompleteTextView.class);
    // The label is both a fragment field and a click target, so its lookup description names both
    // bindings for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.mapLabel, "field 'mapLabel' and method 'editLocation'");
    target.mapLabel = Utils.castView(view, R.id.mapLabel, "field 'mapLabel'", TextView.class);
    mapLabelView = view;
    // The debouncing listener ignores a tap that arrives while a previous tap is still being
    // handled, so quick double taps call editLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editLocation();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.previewMapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.editLocationButton, "method 'editLocation'");
    editLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapButton, "method 'editLocation'");
    mapButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapLayout, "method 'editLocation'");
    mapLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editLocation();
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditorFragment target = this.target;
    // Clearing target here makes a second unbind call throw instead of acting on already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editText = null;
    target.mapLabel = null;
    target.mapView = null;

    // Listeners are removed before the fields are dropped, because afterwards nothing could reach
    // these views to detach them.
    mapLabelView.setOnClickListener(null);
    mapLabelView = null;
    editLocationButtonView.setOnClickListener(null);
    editLocationButtonView = null;
    mapButtonView.setOnClickListener(null);
    mapButtonView = null;
    mapLayoutView.setOnClickListener(null);
    mapLayoutView = null;
  }
}
