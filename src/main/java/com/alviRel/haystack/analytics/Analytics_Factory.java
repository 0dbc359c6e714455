/*
 * Dagger Factory that builds Analytics from a provider of the delegate set. get creates a new
 * Analytics on every call and reads the set from the provider at that moment. create wraps a
 * provider, and newInstance builds directly from a set that has already been resolved.
 */
package com.alviRel.haystack.analytics;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<Analytics> {

  private final Provider<Set<AnalyticsDelegate>> delegatesProvider;

  public Analytics_Factory(Provider<Set<AnalyticsDelegate>> delegatesProvider) {
    this.delegatesProvider = delegatesProvider;
  }

  @Override
  public Analytics get() {
    return new Analytics(delegatesProvider.get());
  }

  public static Analytics_Factory create(Provider<Set<AnalyticsDelegate>> delegatesProvider) {
    return new Analytics_Factory(delegatesProvider);
  }

  /** Proxies {@link Analytics#Analytics} . */
  public static Analytics newInstance(Set<AnalyticsDelegate> delegates) {
    return new Analytics(delegates);
  }
}
