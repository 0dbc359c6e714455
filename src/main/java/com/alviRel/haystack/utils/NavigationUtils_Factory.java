/*
 * Dagger factory for NavigationUtils: create always returns the one factory held in
 * InstanceHolder, while get and newInstance build a new NavigationUtils on each call.
 */
package com.alviRel.haystack.utils;

import dagger.internal.Factory;

public final class NavigationUtils_Factory implements Factory<NavigationUtils> {
  @Override
  public NavigationUtils get() {
    return newInstance();
  }

  public static NavigationUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationUtils newInstance() {
    return new NavigationUtils();
  }

  private static final class InstanceHolder {
    private static final NavigationUtils_Factory INSTANCE = new NavigationUtils_Factory();
  }
}
