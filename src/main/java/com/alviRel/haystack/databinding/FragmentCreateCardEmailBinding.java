/*
 * Declares the typed views of the create-card email layout for data binding; the generated
 * subclass fills the four view fields once, and they never change afterwards.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.alviRel.haystack.widget.TextInputAutoCompleteTextView;

public abstract class FragmentCreateCardEmailBinding extends ViewDataBinding {
  /**
   * Receives the views already found by the subclass's view mapping; _localFieldCount is the
   * number of observed fields that subclass registers.
   */
  protected FragmentCreateCardEmailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button nextButton, TextInputAutoCompleteTextView editEmail,
      TextInputLayout inputLayoutEmail, ProgressBar progressSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = nextButton;
    this.editEmail = editEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.progressSpinner = progressSpinner;
  }

  public final Button nextButton;

  public final TextInputAutoCompleteTextView editEmail;

  public final TextInputLayout inputLayoutEmail;

  public final ProgressBar progressSpinner;
}
