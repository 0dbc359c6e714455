/*
 * Holds a card-list row made of a card view, a notification dropdown card and a notification
 * arrow. inflate builds the row without attaching it, optionally adds it to parent, and then calls
 * bind. bind looks up the card view, the dropdown and the arrow in order, throwing
 * NullPointerException with the resource name of the first absent id. The root must be a
 * LinearLayout.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.BasicCardView;

public final class ViewCardListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BasicCardView cardView;

  @NonNull
  public final CardView dropdown;

  @NonNull
  public final View notificationArrow;

  private ViewCardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull BasicCardView cardView, @NonNull CardView dropdown,
      @NonNull View notificationArrow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dropdown = dropdown;
    this.notificationArrow = notificationArrow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row as the returned root; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_list_card_view;
      // The card view is typed as the app's BasicCardView, found through the card list card view
      // id.
      BasicCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_list_notification_dropdown;
      // The dropdown is found through the card list notification dropdown id and must be a
      // CardView.
      CardView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.notification_arrow;
      // The arrow is typed as a plain View, so any view type with this id is accepted.
      View notificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (notificationArrow == null) {
        break missingId;
      }

      return new ViewCardListItemBinding((LinearLayout) rootView, cardView, dropdown,
          notificationArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
