/*
 * Dagger Factory for RefreshOnResumeObserver, built from a RefreshService and a FeatureFlagSource.
 * Each get() reads both providers and constructs a new observer, and create and newInstance offer
 * the same with or without providers.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import app.featureflag.FeatureFlagSource;

import com.alviRel.haystack.services.RefreshService;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserSyncFactory implements Factory<RefreshOnResumeObserver> {
  private final Provider<RefreshService> refreshServiceProvider;

  private final Provider<FeatureFlagSource> featureFlagsProvider;

  public UserSyncFactory(Provider<RefreshService> refreshServiceProvider,
      Provider<FeatureFlagSource> featureFlagsProvider) {
    this.refreshServiceProvider = refreshServiceProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public RefreshOnResumeObserver get() {
    // Both providers are read on every call, so no observer is reused by this factory.
    return newInstance(refreshServiceProvider.get(), featureFlagsProvider.get());
  }

  public static UserSyncFactory create(Provider<RefreshService> refreshServiceProvider,
      Provider<FeatureFlagSource> featureFlagsProvider) {
    return new UserSyncFactory(refreshServiceProvider, featureFlagsProvider);
  }

  // The argument order follows the RefreshOnResumeObserver constructor: the refresh service first,
  // then the feature flags.
  public static RefreshOnResumeObserver newInstance(RefreshService refreshService,
      FeatureFlagSource featureFlags) {
    return new RefreshOnResumeObserver(refreshService, featureFlags);
  }
}
