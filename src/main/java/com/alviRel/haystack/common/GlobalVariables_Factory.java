/*
 * Dagger factory that builds a GlobalVariables from the injected Application.
 */
package com.alviRel.haystack.common;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalVariables_Factory implements Factory<GlobalVariables> {
  private final Provider<Application> applicationProvider;

  public GlobalVariables_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static GlobalVariables_Factory create(Provider<Application> applicationProvider) {
    return new GlobalVariables_Factory(applicationProvider);
  }

  public static GlobalVariables newInstance(Application application) {
    return new GlobalVariables(application);
  }

  /**
   * Each call resolves the provider and constructs a new instance; this factory keeps no cached
   * copy.
   */
  @Override public GlobalVariables get() {
    return newInstance(applicationProvider.get());
  }
}
