/*
 * Dagger members injector that writes the ViewModelFactory straight into the fragment's
 * viewModelFactory field, so that field must stay visible from this package.
 */
package com.alviRel.haystack.ui;

import androidx.lifecycle.ViewModel;

public final class BaseViewModelFragment_MembersInjector<VM extends ViewModel> {

  public static <VM extends ViewModel> void injectViewModelFactory(BaseViewModelFragment<VM> instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
