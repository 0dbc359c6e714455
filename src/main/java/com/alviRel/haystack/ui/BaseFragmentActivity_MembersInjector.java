package com.alviRel.haystack.ui;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragmentActivity_MembersInjector {
  /**
   * Writes the field directly, so it must stay visible to this class.
   */
  public static void injectDispatchingInjector(BaseFragmentActivity instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.dispatchingAndroidInjector = dispatchingInjector;
  }
}
