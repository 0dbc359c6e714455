/*
 * Supplies UserInfoRepo objects through dagger with no dependencies: create returns one shared
 * factory held in a lazily loaded holder class, while each get() still builds a new UserInfoRepo.
 */
package com.alviRel.haystack.data;

import dagger.internal.Factory;

public final class UserInfoRepo_Factory implements Factory<UserInfoRepo> {
  @Override
  public UserInfoRepo get() {
    return newInstance();
  }

  public static UserInfoRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserInfoRepo newInstance() {
    return new UserInfoRepo();
  }

  private static final class InstanceHolder {
    private static final UserInfoRepo_Factory INSTANCE = new UserInfoRepo_Factory();
  }
}
