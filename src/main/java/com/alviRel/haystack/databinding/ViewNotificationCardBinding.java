/*
 * View binding for a CardView that contains an arrow view and a nested notification content
 * layout; bind finds both by id, binds the nested layout through its own binding class, and throws
 * naming the first missing id.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewNotificationCardBinding {
  private final CardView rootView;

  public final CardView cardView;

  public final View arrow;

  public final ViewNotificationContentBinding content;

  private ViewNotificationCardBinding(CardView rootView, CardView cardView,
      View arrow, ViewNotificationContentBinding content) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.arrow = arrow;
    this.content = content;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ViewNotificationCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notification_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNotificationCardBinding bind(View rootView) {
    // The root view doubles as the card view
    CardView cardView = (CardView) rootView;
    // The root was cast before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any missing-id check.
    int id;
    missingId: {
      id = R.id.notification_arrow;
      View arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.notification_content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // The nested bind can throw for missing views of its own layout.
      ViewNotificationContentBinding content = ViewNotificationContentBinding.bind(contentView);

      // The same object is passed as both rootView and cardView.
      return new ViewNotificationCardBinding(cardView, cardView, arrow, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
