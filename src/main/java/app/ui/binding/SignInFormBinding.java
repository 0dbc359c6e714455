/*
 * View binding for the sign-in form layout, whose CoordinatorLayout root holds an email field and
 * its layout, an included subtitle layout, a header, a submit button, a progress bar and a
 * toolbar. inflate inflates detached, attaches when asked and calls bind. bind finds the children
 * in that order, stops at the first missing one, and throws with its resource name; it casts the
 * root last. The root is exposed through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources3.LayoutIds;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

public final class SignInFormBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final SubtitleBinding includedBinding;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  private SignInFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull SubtitleBinding includedBinding, @NonNull HeaderLayout headerLayout,
      @NonNull Button submitButton, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.includedBinding = includedBinding;
    this.headerLayout = headerLayout;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.sign_in_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the labeled block can name the child
    // that was missing.
    int id;
    missingId: {
      id = ResourceIds.email_input;
      // Each result is cast explicitly, so a child with the right id but a different type throws
      // ClassCastException.
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.included_layout;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // The included view is bound right away, before the header and later children are looked up,
      // and the field keeps the SubtitleBinding rather than the view.
      SubtitleBinding includedSubtitleBinding = SubtitleBinding.bind(includedBinding);

      id = ResourceIds.header_layout;
      HeaderLayout headerLayout = (HeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout happens only after all seven children are found.
      return new SignInFormBinding((CoordinatorLayout) rootView, emailInput, emailLayout,
          includedSubtitleBinding, headerLayout, submitButton, progressBar, toolbar);
    }
    // With no progress bar, for example, id is ResourceIds.progress_bar, and the message carries
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
