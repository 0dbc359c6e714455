/*
 * Binds the dialog_sign_in_method layout: a title, terms text, a privacy button and a group of
 * sign-in entries, including a nested ViewSignInWithGoogleBinding for the google_sign_in_button
 * subtree. inflate builds the layout and calls bind. bind looks up eleven children in a fixed
 * order, builds the nested binding as soon as its root is found, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;

public final class DialogSignInMethodBinding {
  private final LinearLayout rootView;

  /**
   * Read from the button_worried_about_privacy id; this field's name differs from its id, as do
   * termsTextView and signInButtonsLayout below.
   */
  public final LinearLayout privacyWarningButton;

  public final LinearLayout emailSignInButton;

  public final TextView emailText;

  public final LinearLayout facebookEmailLayout;

  public final Space facebookEmailSpace;

  public final LinearLayout facebookSignInButton;

  public final TextView facebookText;

  /**
   * Not a view but a nested binding created from the google_sign_in_button view, so its inner
   * views are reached through this object rather than through fields here.
   */
  public final ViewSignInWithGoogleBinding googleSignInBinding;

  public final LinearLayout signInButtonsLayout;

  public final TextView termsTextView;

  public final TextView titleTextView;

  private DialogSignInMethodBinding(LinearLayout rootView,
      LinearLayout privacyWarningButton, LinearLayout emailSignInButton,
      TextView emailText, LinearLayout facebookEmailLayout,
      Space facebookEmailSpace, LinearLayout facebookSignInButton,
      TextView facebookText, ViewSignInWithGoogleBinding googleSignInBinding,
      LinearLayout signInButtonsLayout, TextView termsTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.privacyWarningButton = privacyWarningButton;
    this.emailSignInButton = emailSignInButton;
    this.emailText = emailText;
    this.facebookEmailLayout = facebookEmailLayout;
    this.facebookEmailSpace = facebookEmailSpace;
    this.facebookSignInButton = facebookSignInButton;
    this.facebookText = facebookText;
    this.googleSignInBinding = googleSignInBinding;
    this.signInButtonsLayout = signInButtonsLayout;
    this.termsTextView = termsTextView;
    this.titleTextView = titleTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the view is added to it
   * explicitly after inflation.
   */
  public static DialogSignInMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sign_in_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSignInMethodBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_worried_about_privacy;
      LinearLayout privacyWarningButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyWarningButton == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      LinearLayout emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.facebook_email_layout;
      LinearLayout facebookEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookEmailLayout == null) {
        break missingId;
      }

      id = R.id.facebook_email_space;
      Space facebookEmailSpace = ViewBindings.findChildViewById(rootView, id);
      if (facebookEmailSpace == null) {
        break missingId;
      }

      id = R.id.facebook_sign_in_button;
      LinearLayout facebookSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookSignInButton == null) {
        break missingId;
      }

      id = R.id.facebook_text;
      TextView facebookText = ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      // The found view is handed to ViewSignInWithGoogleBinding.bind before the remaining lookups
      // run, so that nested bind happens even if a later check, such as layout_sign_in_buttons,
      // then fails.
      id = R.id.google_sign_in_button;
      View googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }
      ViewSignInWithGoogleBinding binding_googleSignInBinding = ViewSignInWithGoogleBinding.bind(googleSignInButton);

      id = R.id.layout_sign_in_buttons;
      LinearLayout signInButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (signInButtonsLayout == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_view;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point, so none of the view fields in the result
      // is null.
      return new DialogSignInMethodBinding((LinearLayout) rootView, privacyWarningButton,
          emailSignInButton, emailText, facebookEmailLayout, facebookEmailSpace, facebookSignInButton,
          facebookText, binding_googleSignInBinding, signInButtonsLayout, termsTextView,
          titleTextView);
    }
    // Example: if facebook_email_space is absent, the four earlier checks pass, id is
    // R.id.facebook_email_space when break runs, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
