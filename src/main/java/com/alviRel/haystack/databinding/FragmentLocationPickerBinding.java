/*
 * Binds the location picker layout, rooted in a CoordinatorLayout, to seven views: a map, a result
 * list, an inner RelativeLayout, search controls and a toolbar. inflate inflates without
 * attaching, adds the root to the parent when asked, then calls bind. bind resolves the ids in a
 * fixed order and throws a NullPointerException naming the first one not found. It only collects
 * references; it starts no map or search work.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.alviRel.haystack.R;

public final class FragmentLocationPickerBinding {
  private final CoordinatorLayout rootView;

  public final MapView mapView;

  public final ListView resultListView;

  /**
   * A RelativeLayout inside the tree found by R.id.rootLayout. It is a separate view from the
   * CoordinatorLayout returned by getRoot.
   */
  public final RelativeLayout rootLayout;

  /**
   * Field and id names differ: this field is filled from R.id.search_clear_btn, and that id is the
   * one reported when the view is missing.
   */
  public final ImageButton searchClearButton;

  public final EditText searchEditText;

  public final LinearLayout searchLayout;

  public final Toolbar toolbar;

  private FragmentLocationPickerBinding(CoordinatorLayout rootView,
      MapView mapView, ListView resultListView,
      RelativeLayout rootLayout, ImageButton searchClearButton,
      EditText searchEditText, LinearLayout searchLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.resultListView = resultListView;
    this.rootLayout = rootLayout;
    this.searchClearButton = searchClearButton;
    this.searchEditText = searchEditText;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentLocationPickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root only when attach is false. The parent must be non-null
    // if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_location_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLocationPickerBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so a layout missing several views reports mapView before any of the others.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.resultListView;
      ListView resultListView = ViewBindings.findChildViewById(rootView, id);
      if (resultListView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.search_clear_btn;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws after all seven lookups succeed.
      return new FragmentLocationPickerBinding((CoordinatorLayout) rootView, mapView, resultListView,
          rootLayout, searchClearButton, searchEditText, searchLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
