/*
 * Declares the base for the sign-in warning dialog binding. It keeps the current
 * ItemCountViewModel and the title TextView, and leaves setViewModel to a subclass that applies
 * the model to the views.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.ItemCountViewModel;

public abstract class DialogSignInWarningBinding extends ViewDataBinding {
  protected ItemCountViewModel mViewModel;

  public final TextView titleText;

  protected DialogSignInWarningBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setViewModel(ItemCountViewModel viewModel);
}
