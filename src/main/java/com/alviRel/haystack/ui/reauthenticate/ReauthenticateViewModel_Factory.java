/*
 * Creates ReauthenticateViewModel instances, which have no dependencies. A single shared factory
 * object lives in InstanceHolder and is returned by every call to create.
 */
package com.alviRel.haystack.ui.reauthenticate;

import dagger.internal.Factory;

public final class ReauthenticateViewModel_Factory implements Factory<ReauthenticateViewModel> {
  @Override
  public ReauthenticateViewModel get() {
    return newInstance();
  }

  public static ReauthenticateViewModel_Factory create() {
    // Returns the same factory object on every call instead of allocating a new one, since the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static ReauthenticateViewModel newInstance() {
    return new ReauthenticateViewModel();
  }

  /**
   * The JVM initializes this nested class only when create first reads INSTANCE, and it does so
   * once, so concurrent first calls all receive the same factory.
   */
  private static final class InstanceHolder {
    private static final ReauthenticateViewModel_Factory INSTANCE = new ReauthenticateViewModel_Factory();
  }
}
