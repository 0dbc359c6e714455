/*
 * Abstract data-binding class for the fragment_new_email layout. It exposes the included
 * confirmed-input layout as a binding and holds a view model for a subclass to apply. Both inflate
 * methods go through ViewDataBinding.inflateInternal; the three-argument form supplies the default
 * component from DataBindingUtil.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.changeEmail.NewEmailViewModel;

public abstract class FragmentNewEmailBinding extends ViewDataBinding {

  /**
   * Binding of the included layout, fixed at construction. Callers reach the input views through
   * it rather than through separate fields.
   */
  public final ViewConfirmedInputBinding confirmedInput;

  protected NewEmailViewModel viewModel;

  protected FragmentNewEmailBinding(Object bindingComponent, View view, int localFieldCount,
      ViewConfirmedInputBinding confirmedInput) {
    super(bindingComponent, view, localFieldCount);
    // Stored after the superclass constructor runs, so the included binding is available as soon
    // as construction returns.
    this.confirmedInput = confirmedInput;
  }

  public static FragmentNewEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewEmailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_new_email, root, attachToRoot, component);
  }

  public abstract void setViewModel(NewEmailViewModel model);
}
