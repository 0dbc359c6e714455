/*
 * Wraps the action_row layout in a holder of its five required child views. inflate builds the row
 * detached from any parent, optionally adds it to one, and passes it to bind. bind looks up each
 * child by id and stops at the first one it cannot find, throwing an exception that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ActionRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView detailText;

  private ActionRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull View divider, @NonNull ImageView iconView,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.divider = divider;
    this.iconView = iconView;
    this.detailText = detailText;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent's layout params while leaving the row detached,
    // so bind receives the row itself; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.action_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out leaves it on the first child not
    // found, checked in the order title, button, divider, icon, detail.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root fails with
      // ClassCastException even when every child exists.
      return new ActionRowBinding((RelativeLayout) rootView, titleText, actionButton, divider,
          iconView, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
