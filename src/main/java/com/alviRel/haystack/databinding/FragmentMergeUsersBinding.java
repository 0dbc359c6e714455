/*
 * Abstract data-binding class for the fragment_merge_users layout. It holds a provider listener
 * and a view model that a subclass stores and reads when it binds. Both inflate methods end in
 * ViewDataBinding.inflateInternal with that layout. The three-argument form supplies the default
 * binding component from DataBindingUtil.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alviRel.haystack.R;
import app.changeemail.MergeAccountsViewModel;
import reauthenticate.ProviderSelectionListener;

public abstract class FragmentMergeUsersBinding extends ViewDataBinding {

  /**
   * Protected so a subclass setter can store it and that subclass's binding pass can read it. It
   * is null until set.
   */
  protected ProviderSelectionListener providerSelectedListener;
  protected MergeAccountsViewModel viewModel;

  protected FragmentMergeUsersBinding(Object bindingComponent, View view, int localFieldCount) {
    super(bindingComponent, view, localFieldCount);
  }

  public static FragmentMergeUsersBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form, so both entry points inflate the same layout the same
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMergeUsersBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The concrete binding object returned comes from the data-binding library for this layout id,
    // not from this abstract class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_merge_users, root, attachToRoot, component);
  }

  public abstract void setProviderSelectedListener(ProviderSelectionListener listener);

  public abstract void setViewModel(MergeAccountsViewModel model);
}
