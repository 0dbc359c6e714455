/*
 * Declares the data-binding base for a confirmed-input view: a submit button, a progress bar and
 * six bindable variables. A concrete subclass supplies the setters. It stores each value in the
 * matching protected field and decides how that value reaches the views.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.ui.ConfirmedInputViewModel;

/**
 * The view references are final and set once by the subclass through this constructor.
 */
public abstract class ViewConfirmedInputBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  protected String title;

  protected String subtitle;

  /**
   * maxLength is a boxed Integer, so null is a valid value that differs from zero.
   */
  protected Integer maxLength;

  protected String hint;

  protected String confirmText;

  protected ConfirmedInputViewModel viewModel;

  protected ViewConfirmedInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ProgressBar progressBar) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.progressBar = progressBar;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setMaxLength(@Nullable Integer maxLength);

  public abstract void setHint(@Nullable String hint);

  public abstract void setConfirmText(@Nullable String confirmText);

  public abstract void setViewModel(@Nullable ConfirmedInputViewModel viewModel);
}
