/*
 * Static setter that stores a ViewModelFactory straight into a BaseViewModelActivity's
 * viewModelFactory field, with no null check.
 */
package com.alviRel.haystack.ui.signIn;

import androidx.lifecycle.ViewModel;

import com.alviRel.haystack.ui.ViewModelFactory;

public final class BaseViewModelActivity_MembersInjector<VM extends ViewModel>  {
  public static <VM extends ViewModel> void injectFactory(BaseViewModelActivity<VM> instance, ViewModelFactory factory) {
    instance.viewModelFactory = factory;
  }
}
