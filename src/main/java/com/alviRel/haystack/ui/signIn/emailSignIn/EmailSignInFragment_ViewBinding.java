/*
 * Looks up views in a source hierarchy, stores them in EmailSignInFragment fields, and routes
 * header, forgot-password and next clicks plus password edits to fragment methods. The constructor
 * does every lookup and registers every listener in one pass. unbind reverses that once: it clears
 * the fragment's view fields and detaches each listener through the views kept in this object's
 * own fields. A second unbind throws, because the first one nulls the target reference.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

public class EmailSignInFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It becomes null on unbind, which is how a repeated
   * unbind is detected.
   */
  private EmailSignInFragment target;

  /**
   * The listener-bearing views are also kept here, so unbind can still reach them after the
   * fragment's fields are nulled.
   */
  private View headerView;

  /**
   * Held because removeTextChangedListener must be given the same watcher instance that was added.
   */
  private TextWatcher passwordTextWatcher;

  private View passwordView;

  private View forgotPasswordView;

  private View nextView;

  public EmailSignInFragment_ViewBinding(final EmailSignInFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_email_sign_in_content, "field 'contentLayout'", ViewGroup.class);
    View view;
    // findRequiredView throws if the id is not in the source hierarchy. The description string
    // names the field and the bound method so that error points at them.
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'editEmail'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", HeaderLayout.class);
    headerView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call editEmail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editEmail();
      }
    });
    target.signedInPreviouslyLayout = Utils.findRequiredView(source, R.id.view_sign_in_previously, "field 'signedInPreviouslyLayout'");
    target.alreadySignedUpText = Utils.findRequiredViewAsType(source, R.id.text_already_signed_up_message, "field 'alreadySignedUpText'", TextView.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_edit_password, "field 'passwordEditText' and method 'passwordChanged'");
    target.passwordEditText = Utils.castView(view, R.id.input_edit_password, "field 'passwordEditText'", TextInputEditText.class);
    passwordView = view;
    // Only onTextChanged forwards, so passwordChanged runs on every edit, each keystroke included;
    // the other two callbacks do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_forgot_password, "field 'forgoetPasswordButton' and method 'cantSignIn'");
    target.forgoetPasswordButton = Utils.castView(view, R.id.button_forgot_password, "field 'forgoetPasswordButton'", Button.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cantSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.progressSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'progressSpinner'", ProgressBar.class);
    // The resources come from the source view's context. getDimensionPixelSize converts the
    // dimension to a whole number of pixels.
    Context context = source.getContext();
    target.contentPaddingVert = context.getResources().getDimensionPixelSize(R.dimen.sign_in_content_padding_vert);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is cleared.
    EmailSignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any cleanup, so the null check above rejects a second call.
    this.target = null;

    target.toolbar = null;
    target.contentLayout = null;
    target.header = null;
    target.signedInPreviouslyLayout = null;
    target.alreadySignedUpText = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.forgoetPasswordButton = null;
    target.nextButton = null;
    target.progressSpinner = null;

    // Removing the listeners stops the views from calling back into a fragment whose view fields
    // are now null.
    headerView.setOnClickListener(null);
    headerView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
