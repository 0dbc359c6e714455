/*
 * Binds the check-email layout, whose root is a CoordinatorLayout, with typed fields for the email
 * input, header, next button, progress spinner, toolbar and an included error layout. inflate
 * builds the hierarchy and passes it to bind. bind resolves every child by id and stops at the
 * first absent one with a NullPointerException naming it. The included error section is exposed as
 * its own LayoutSignInErrorBinding rather than as a raw view.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

public final class FragmentCheckEmailBinding {
  private final CoordinatorLayout rootView;

  public final TextInputEditText emailInputEditText;

  public final TextInputLayout emailTextInputLayout;

  /**
   * Binding built over the root of the included error layout, so that layout's own child views are
   * reached through this object.
   */
  public final LayoutSignInErrorBinding errorLayout;

  public final HeaderLayout header;

  public final Button nextButton;

  public final ProgressBar progressSpinner;

  public final Toolbar toolbar;

  /**
   * Called only from bind after all lookups have succeeded, so each argument is non-null.
   */
  private FragmentCheckEmailBinding(CoordinatorLayout rootView,
      TextInputEditText emailInputEditText,
      TextInputLayout emailTextInputLayout, LayoutSignInErrorBinding errorLayout,
      HeaderLayout header, Button nextButton,
      ProgressBar progressSpinner, Toolbar toolbar) {
    this.rootView = rootView;
    this.emailInputEditText = emailInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.errorLayout = errorLayout;
    this.header = header;
    this.nextButton = nextButton;
    this.progressSpinner = progressSpinner;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentCheckEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout parameters and attached afterwards when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCheckEmailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.email_input_edit_text;
      TextInputEditText emailInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailInputEditText == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      // Looked up as a plain View because it is the root of an included layout; the typed binding
      // is created from it next.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required views, this bind throws before the
      // remaining views here are looked up.
      LayoutSignInErrorBinding binding_errorLayout = LayoutSignInErrorBinding.bind(errorLayout);

      id = R.id.header;
      HeaderLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails with ClassCastException after
      // all child lookups have passed.
      return new FragmentCheckEmailBinding((CoordinatorLayout) rootView, emailInputEditText,
          emailTextInputLayout, binding_errorLayout, header, nextButton, progressSpinner, toolbar);
    }
    // id still holds the lookup that failed, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
