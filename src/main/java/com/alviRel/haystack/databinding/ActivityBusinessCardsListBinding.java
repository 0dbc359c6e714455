/*
 * Holds typed references into the activity_business_cards_list layout. inflate builds the view
 * tree and passes it to bind, which casts the root to DrawerLayout, finds the navigation_layout
 * child and wraps it in its own LayoutNavigationDrawerBinding. A missing child ends in a
 * NullPointerException that names the absent id.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ActivityBusinessCardsListBinding {
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, because bind passes the one cast root for both.
   */
  public final DrawerLayout drawerLayout;

  public final LayoutNavigationDrawerBinding navigationDrawer;

  private ActivityBusinessCardsListBinding(DrawerLayout rootView,
      DrawerLayout drawerLayout, LayoutNavigationDrawerBinding navigationDrawer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navigationDrawer = navigationDrawer;
  }

  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityBusinessCardsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBusinessCardsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added afterwards, so parent can still
    // supply layout parameters while attaching stays optional. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_business_cards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBusinessCardsListBinding bind(View rootView) {
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.navigation_layout;
      View navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }
      LayoutNavigationDrawerBinding binding_navigationDrawer = LayoutNavigationDrawerBinding.bind(navigationLayout);

      return new ActivityBusinessCardsListBinding((DrawerLayout) rootView, drawerLayout,
          binding_navigationDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
