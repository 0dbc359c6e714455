/*
 * Connects the sign-up screen's layout views to fields of an EmailSignUpFragment and routes their
 * events to its methods. The constructor looks up each required view by id from the given root
 * view and assigns it to the fragment. It also wires the header and next button clicks to
 * editEmail and next, and password edits to onPasswordChanged. Unbind must then be called exactly
 * once; it clears the fragment's view fields and detaches every listener it installed.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

public class EmailSignUpFragment_ViewBinding implements Unbinder {
  private EmailSignUpFragment target;

  /**
   * The raw views are kept alongside the target's typed fields so unbind can detach listeners even
   * after those fields are nulled.
   */
  private View headerView;

  private View passwordView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener only detaches the
   * exact object that was added.
   */
  private TextWatcher passwordTextWatcher;

  private View nextButtonView;

  public EmailSignUpFragment_ViewBinding(final EmailSignUpFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string only feeds Butter Knife's error message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'editEmail'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", HeaderLayout.class);
    headerView = view;
    // A debouncing listener is used so a quick double tap on the header does not call editEmail
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editEmail();
      }
    });
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_edit_password, "field 'passwordEditText' and method 'onPasswordChanged'");
    target.passwordEditText = Utils.castView(view, R.id.input_edit_password, "field 'passwordEditText'", TextInputEditText.class);
    passwordView = view;
    // Only onTextChanged is forwarded, so the fragment reacts on each keystroke; the other two
    // callbacks intentionally do nothing.
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onPasswordChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'next'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    target.progressSpinner = Utils.findRequiredViewAsType(source, R.id.progress_spinner, "field 'progressSpinner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EmailSignUpFragment target = this.target;
    // A second unbind fails fast because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are released.
    target.toolbar = null;
    target.header = null;
    target.passwordInputLayout = null;
    target.passwordEditText = null;
    target.nextButton = null;
    target.progressSpinner = null;

    headerView.setOnClickListener(null);
    headerView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
