/*
 * Holds the views of a create-card tile whose root is a RatioFrameLayout. inflate builds the tree
 * without attaching it and passes the root to bind. bind looks up the button container, the
 * floating action button and the text in that order, throwing on the first one that is absent.
 * Both rootView and cardContainer refer to the same root object.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RatioFrameLayout;

public final class ViewCardListCreateCardBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final RatioFrameLayout cardContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView text;

  private ViewCardListCreateCardBinding(@NonNull RatioFrameLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull RatioFrameLayout cardContainer,
      @NonNull FloatingActionButton fab, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cardContainer = cardContainer;
    this.fab = fab;
    this.text = text;
  }

  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListCreateCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_card_list_create_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListCreateCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // The button container is found through the generic button id and is typed as
      // RelativeLayout.
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // No lookup happens here because the card container is the root cast to RatioFrameLayout, so
      // id keeps the previous value.
      RatioFrameLayout cardContainer = (RatioFrameLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // getRoot and cardContainer return the same view instance.
      return new ViewCardListCreateCardBinding((RatioFrameLayout) rootView, buttonContainer,
          cardContainer, fab, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
