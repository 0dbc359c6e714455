/*
 * Binds the error variant of the integration prompt card: a dismiss image, a divider, a setup
 * button and a title. inflate builds the card without attaching it, optionally adds it to parent,
 * and calls bind. bind looks up the four children in order and throws NullPointerException naming
 * the first absent id. The dismissButton and setupButton fields use the same ids as the non-error
 * prompt card.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class ViewCardListIntegrationPromptErrorBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button setupButton;

  @NonNull
  public final TextView title;

  private ViewCardListIntegrationPromptErrorBinding(@NonNull CardView rootView,
      @NonNull ImageView dismissButton, @NonNull View divider, @NonNull Button setupButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.divider = divider;
    this.setupButton = setupButton;
    this.title = title;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListIntegrationPromptErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so that the card is the returned root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_card_list_integration_prompt_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListIntegrationPromptErrorBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so the failure message points to the exact view that was absent.
    int id;
    missingId: {
      id = R.id.dismissButton;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // The divider is typed as a plain View, so any view type with this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.setupButton;
      Button setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView or the cast throws ClassCastException.
      return new ViewCardListIntegrationPromptErrorBinding((CardView) rootView, dismissButton,
          divider, setupButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
