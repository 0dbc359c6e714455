/*
 * Holds the FrameLayout root of a search-list item layout and the MiniCardView inside it. inflate
 * builds the layout detached, attaches it to parent only on request, and hands it to bind. bind
 * finds card_view by id or throws NullPointerException naming the missing resource.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.MiniCardView;

public final class ViewSearchListItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniCardView cardView;

  private ViewSearchListItemBinding(@NonNull FrameLayout rootView, @NonNull MiniCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout's own root; when attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before the lookup, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.card_view;
      MiniCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type gives ClassCastException.
      return new ViewSearchListItemBinding((FrameLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
