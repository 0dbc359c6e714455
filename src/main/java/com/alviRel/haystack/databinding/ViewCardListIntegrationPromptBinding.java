/*
 * Holds the views of an integration prompt card: a body, a company icon and message, an
 * integration icon, message and prompt, an integration view, a dismiss image and a setup button.
 * inflate builds the card without attaching it, optionally adds it to parent, and hands the root
 * to bind. bind looks up nine children in declaration order, from body to setup button. It stops
 * at the first absent id and throws NullPointerException with that id's resource name. The root
 * must be a CardView. The field types are fixed by the lookups, so a matching id on a view of
 * another type would not bind as expected.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RoundedImageView;

public final class ViewCardListIntegrationPromptBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final RoundedImageView companyIcon;

  @NonNull
  public final TextView companyMessage;

  @NonNull
  public final ImageView dismissButton;

  @NonNull
  public final ImageView integrationIcon;

  @NonNull
  public final TextView integrationMessage;

  @NonNull
  public final TextView integrationPrompt;

  @NonNull
  public final RelativeLayout integrationView;

  @NonNull
  public final Button setupButton;

  private ViewCardListIntegrationPromptBinding(@NonNull CardView rootView,
      @NonNull LinearLayout body, @NonNull RoundedImageView companyIcon,
      @NonNull TextView companyMessage, @NonNull ImageView dismissButton,
      @NonNull ImageView integrationIcon, @NonNull TextView integrationMessage,
      @NonNull TextView integrationPrompt, @NonNull RelativeLayout integrationView,
      @NonNull Button setupButton) {
    this.rootView = rootView;
    this.body = body;
    this.companyIcon = companyIcon;
    this.companyMessage = companyMessage;
    this.dismissButton = dismissButton;
    this.integrationIcon = integrationIcon;
    this.integrationMessage = integrationMessage;
    this.integrationPrompt = integrationPrompt;
    this.integrationView = integrationView;
    this.setupButton = setupButton;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListIntegrationPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated without a parent attachment so that the card itself is returned; a true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.view_card_list_integration_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListIntegrationPromptBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.companyIcon;
      // The company icon uses the app's RoundedImageView type, unlike the plain ImageView
      // integration icon.
      RoundedImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      id = R.id.companyMessage;
      TextView companyMessage = ViewBindings.findChildViewById(rootView, id);
      if (companyMessage == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      // The dismiss control is an ImageView, not a Button, so its click behaviour must be set on
      // the image.
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.integrationIcon;
      ImageView integrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (integrationIcon == null) {
        break missingId;
      }

      id = R.id.integrationMessage;
      TextView integrationMessage = ViewBindings.findChildViewById(rootView, id);
      if (integrationMessage == null) {
        break missingId;
      }

      id = R.id.integrationPrompt;
      TextView integrationPrompt = ViewBindings.findChildViewById(rootView, id);
      if (integrationPrompt == null) {
        break missingId;
      }

      id = R.id.integrationView;
      // The integration view is a RelativeLayout container separate from body.
      RelativeLayout integrationView = ViewBindings.findChildViewById(rootView, id);
      if (integrationView == null) {
        break missingId;
      }

      id = R.id.setupButton;
      Button setupButton = ViewBindings.findChildViewById(rootView, id);
      if (setupButton == null) {
        break missingId;
      }

      // All nine lookups succeeded, so every field of the binding is non-null.
      return new ViewCardListIntegrationPromptBinding((CardView) rootView, body, companyIcon,
          companyMessage, dismissButton, integrationIcon, integrationMessage, integrationPrompt,
          integrationView, setupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
