/*
 * Declares the public face of the data-bound create-password layout. It exposes the two included
 * sub-bindings as fields, holds a view-model slot, and offers static inflate helpers that go
 * through the framework so the generated subclass is what gets built.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.changeEmail.CreatePasswordViewModel;

public abstract class FragmentCreatePasswordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutInfoBinding layoutInfo;

  @NonNull
  public final ViewConfirmedInputBinding confirmedInput;

  /**
   * Set only through setViewModel in the subclass, which also marks it dirty and schedules a
   * rebind; writing this field directly would not refresh the views.
   */
  protected CreatePasswordViewModel viewModel;

  protected FragmentCreatePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutInfoBinding layoutInfo, ViewConfirmedInputBinding confirmedInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInfo = layoutInfo;
    this.confirmedInput = confirmedInput;
  }

  public abstract void setViewModel(@Nullable CreatePasswordViewModel viewModel);

  @NonNull
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_create_password and returns the generated binding for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_password, root, attachToRoot, component);
  }
}
