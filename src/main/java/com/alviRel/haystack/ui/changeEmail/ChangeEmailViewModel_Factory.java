/*
 * Creates ChangeEmailViewModel instances that need no dependencies; every caller of create shares
 * one factory object, while each get call constructs a new view model.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.internal.Factory;

public final class ChangeEmailViewModel_Factory implements Factory<ChangeEmailViewModel> {
  private static final ChangeEmailViewModel_Factory INSTANCE = new ChangeEmailViewModel_Factory();

  @Override
  public ChangeEmailViewModel get() {
    return newInstance();
  }

  public static ChangeEmailViewModel_Factory create() {
    return INSTANCE;
  }

  public static ChangeEmailViewModel newInstance() {
    return new ChangeEmailViewModel();
  }
}
