/*
 * Builds ConfirmedInputViewModel with its no-argument constructor. get returns a new instance on
 * every call, while getInstance returns one shared factory created when the holder class is first
 * loaded.
 */
package com.alviRel.haystack.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfirmedInputViewModel_Factory implements Factory<ConfirmedInputViewModel> {
  @Override
  public ConfirmedInputViewModel get() {
    return newInstance();
  }

  public static ConfirmedInputViewModel_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfirmedInputViewModel newInstance() {
    return new ConfirmedInputViewModel();
  }

  private static final class InstanceHolder {
    private static final ConfirmedInputViewModel_Factory INSTANCE = new ConfirmedInputViewModel_Factory();
  }
}
