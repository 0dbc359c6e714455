/*
 * Binds a CoordinatorLayout-rooted screen with a toolbar, logo, title, subtitle and progress bar
 * to typed fields. inflate builds the tree and delegates to bind. bind looks each view up by ID
 * and either returns a full binding or throws, naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarScreenBinding {
  private final CoordinatorLayout rootView;

  public final ProgressBar progress;

  public final ImageView logo;

  /**
   * Looked up under ResourceIds.toolbarTitle, not under a plain title ID.
   */
  public final TextView title;

  public final TextView subtitle;

  public final Toolbar toolbar;

  private ToolbarScreenBinding(CoordinatorLayout rootView,
      ProgressBar progress, ImageView logo, TextView title,
      TextView subtitle, Toolbar toolbarToolbar) {
    this.rootView = rootView;
    this.progress = progress;
    this.logo = logo;
    this.title = title;
    this.subtitle = subtitle;
    this.toolbar = toolbarToolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ToolbarScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. With attachToParent true it must not be
    // null, since addView is then called on it.
    View root = inflater.inflate(LayoutIds.toolbar_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarScreenBinding bind(View rootView) {
    int id;
    // Lookup order is progress, logo, title, subtitle, toolbar. Only the first missing view is
    // reported, because the block is left at that break with id still set to its ID.
    missingId: {
      id = ResourceIds.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.toolbarTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbarToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarToolbar == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a CoordinatorLayout throws
      // ClassCastException even when every child is found.
      return new ToolbarScreenBinding((CoordinatorLayout) rootView, progress, logo, title,
          subtitle, toolbarToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
