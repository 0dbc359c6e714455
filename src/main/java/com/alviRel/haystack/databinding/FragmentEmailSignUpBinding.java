/*
 * Binds the views of the email sign-up layout, rooted in a CoordinatorLayout, to typed fields.
 * Three of its children are included layouts, and each of them is wrapped in its own binding class
 * through that class's bind. inflate always passes the layout's own root to bind. bind walks ten
 * ids in a fixed order and fails on the first that is missing. A nested bind call can also throw
 * for a child missing inside its own include, before the remaining ids here are checked.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

public final class FragmentEmailSignUpBinding {
  private final CoordinatorLayout rootView;

  /**
   * Holds a binding rather than a view, so callers reach the error layout's children through this
   * object's own fields.
   */
  public final LayoutSignInErrorBinding errorLayout;

  public final ViewForgotPasswordBinding forgotPasswordButton;

  public final HeaderLayout header;

  public final LinearLayout emailSignInContent;

  public final Button nextButton;

  public final TextInputEditText passwordEditText;

  public final TextInputLayout passwordInputLayout;

  public final ProgressBar progressSpinner;

  public final LayoutSignInPreviouslyMessageBinding signedInPreviouslyLayout;

  public final Toolbar toolbar;

  private FragmentEmailSignUpBinding(CoordinatorLayout rootView,
      LayoutSignInErrorBinding errorLayout,
      ViewForgotPasswordBinding forgotPasswordButton, HeaderLayout header,
      LinearLayout emailSignInContent, Button nextButton,
      TextInputEditText passwordEditText,
      TextInputLayout passwordInputLayout, ProgressBar progressSpinner,
      LayoutSignInPreviouslyMessageBinding signedInPreviouslyLayout,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.forgotPasswordButton = forgotPasswordButton;
    this.header = header;
    this.emailSignInContent = emailSignInContent;
    this.nextButton = nextButton;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.progressSpinner = progressSpinner;
    this.signedInPreviouslyLayout = signedInPreviouslyLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentEmailSignUpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root, which bind needs. The root is
    // then added to the parent by hand, and the parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_email_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEmailSignUpBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_layout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found. If this nested bind throws, the ids
      // after this one are never looked up.
      LayoutSignInErrorBinding binding_errorLayout = LayoutSignInErrorBinding.bind(errorLayout);

      id = R.id.forgot_password_button;
      View forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }
      // Same pattern as the error layout: the raw included view is replaced by its binding, and
      // only that binding is kept.
      ViewForgotPasswordBinding binding_forgotPasswordButton = ViewForgotPasswordBinding.bind(forgotPasswordButton);

      // A custom HeaderLayout type, so this lookup returns that class directly without a cast at
      // the call site.
      id = R.id.header;
      HeaderLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.layout_email_sign_in_content;
      LinearLayout emailSignInContent = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInContent == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.signed_in_previously_layout;
      View signedInPreviouslyLayout = ViewBindings.findChildViewById(rootView, id);
      if (signedInPreviouslyLayout == null) {
        break missingId;
      }
      // The third included layout. A missing signed_in_previously_layout breaks out with its id,
      // but a missing view inside it fails in the nested bind.
      LayoutSignInPreviouslyMessageBinding binding_signedInPreviouslyLayout = LayoutSignInPreviouslyMessageBinding.bind(signedInPreviouslyLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be a CoordinatorLayout, or the cast throws. The three included
      // layouts are passed as bindings, the other seven as views.
      return new FragmentEmailSignUpBinding((CoordinatorLayout) rootView, binding_errorLayout,
          binding_forgotPasswordButton, header, emailSignInContent, nextButton, passwordEditText,
          passwordInputLayout, progressSpinner, binding_signedInPreviouslyLayout, toolbar);
    }
    // id still holds the lookup that failed. For example, it is R.id.next_button when the first
    // four lookups succeed and the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
