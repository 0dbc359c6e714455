/*
 * Declares the data-binding contract for the change-password layout: the typed binding of the
 * included confirmed-input layout and a view-model slot. Inflation is routed through the
 * data-binding runtime, which creates the generated subclass for this layout.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.changePassword.ChangePasswordViewModel;

public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewConfirmedInputBinding confirmedInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmedInput = confirmedInput;
  }

  /**
   * Binding of the included confirmed-input layout, supplied by the subclass from its mapped
   * views.
   */
  public final ViewConfirmedInputBinding confirmedInput;

  protected ChangePasswordViewModel viewModel;

  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; the overload below takes an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (FragmentChangePasswordBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_change_password, root, attachToRoot, component);
  }

  /**
   * Implementations store the model and schedule a rebind of the views that depend on it.
   */
  public abstract void setViewModel(ChangePasswordViewModel viewModel);
}
