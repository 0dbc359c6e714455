/*
 * Holds the parts of a card-list header: a toolbar, top and main labels, a counter and a
 * full-width button container. inflate builds the layout without attaching it and passes the root
 * to bind. bind looks up five children in a fixed order: counter, full button, label, toolbar,
 * then top label. The first absent id ends the search, and its resource name goes into a
 * NullPointerException.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewCardListHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout fullButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topLabel;

  private ViewCardListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView counterText, @NonNull LinearLayout fullButton, @NonNull TextView label,
      @NonNull Toolbar toolbar, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.fullButton = fullButton;
    this.label = label;
    this.toolbar = toolbar;
    this.topLabel = topLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so parent must not
    // be null.
    View root = inflater.inflate(R.layout.view_card_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, the error names only the first absent view, even
    // if several are absent.
    missingId: {
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.full_button;
      // The full button is a LinearLayout, not a Button, so click handling must be set on the
      // container.
      LinearLayout fullButton = ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_label;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the header layout's top-level view must be one.
      return new ViewCardListHeaderBinding((FrameLayout) rootView, counterText, fullButton, label,
          toolbar, topLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
