/*
 * Dagger members injector that gives a BaseFragmentActivity its DispatchingAndroidInjector. It
 * only forwards the value to the activity's setter and keeps no state of its own.
 */
package com.alviRel.haystack.ui;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragmentActivity_MembersInjector {
  /**
   * Sets the activity's androidInjector through its setter.
   */
  public static void injectDispatchingInjector(BaseFragmentActivity instance,
      DispatchingAndroidInjector<Object> dispatchingInjector) {
    instance.setAndroidInjector(dispatchingInjector);
  }
}
