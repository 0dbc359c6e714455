/*
 * Holds typed references to the views of a detail-row layout. Callers either inflate the layout or
 * pass an existing root to bind. bind looks up each required child by id in a fixed order and
 * throws NullPointerException naming the first id it cannot find. The container field is the root
 * view itself, not a looked-up child.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewActionDetailRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final TextView title;

  private ViewActionDetailRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull LinearLayout container,
      @NonNull ImageView secondaryIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.container = container;
    this.secondaryIcon = secondaryIcon;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so bind sees the row's own root; attaching
    // then happens by hand. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_action_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionDetailRowBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if the label lookup fails, the message ends with that id's full resource name, such
    // as package:id/label.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root doubles as the container, so the root must be a LinearLayout or the cast throws
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.secondary_icon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewActionDetailRowBinding((LinearLayout) rootView, icon, label, container,
          secondaryIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
