/*
 * View binding for the map screen layout, whose CoordinatorLayout root holds a map, a list, a
 * container, a search button, a search input, a search bar and a toolbar. inflate inflates
 * detached, attaches when asked and calls bind. bind looks up the seven children in a fixed order,
 * stops at the first missing one, and throws with its resource name. It casts the root only after
 * all seven are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;

import com.google.android.gms.maps.MapView;

@SuppressWarnings("all")
public final class MapScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds the child with id search_button.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText searchInput;

  /**
   * Holds the child with id search_bar.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final Toolbar toolbar;

  private MapScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull MapView mapView,
      @NonNull ListView list, @NonNull RelativeLayout container, @NonNull ImageButton backButton,
      @NonNull EditText searchInput, @NonNull LinearLayout bottomBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.list = list;
    this.container = container;
    this.backButton = backButton;
    this.searchInput = searchInput;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.map_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.map_view;
      // findChildViewById searches below the root, not the root itself, so each id must belong to
      // a descendant; a root that is not a ViewGroup finds nothing and reports map_view as
      // missing.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.search_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.search_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CoordinatorLayout surfaces as
      // ClassCastException only after every child is found.
      return new MapScreenBinding((CoordinatorLayout) rootView, mapView, list, container, backButton, searchInput, bottomBar, toolbar);
    }
    // id is whichever lookup failed; if the toolbar is missing, the message names
    // ResourceIds.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
