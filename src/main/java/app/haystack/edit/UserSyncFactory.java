package app.haystack.edit;

import dagger.internal.Factory;

import app.featureflag.FeatureFlagSource;

import com.alviRel.haystack.services.RefreshService;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserSyncFactory implements Factory<RefreshOnResumeObserver> {
  private final Provider<RefreshService> shareServiceProvider;

  private final Provider<FeatureFlagSource> sessionProvider;

  public UserSyncFactory(Provider<RefreshService> shareServiceProvider,
      Provider<FeatureFlagSource> sessionProvider) {
    this.shareServiceProvider = shareServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RefreshOnResumeObserver get() {
    // Both suppliers are read on each call, in the order the RefreshOnResumeObserver constructor
    // takes them.
    return newInstance(shareServiceProvider.get(), sessionProvider.get());
  }

  public static UserSyncFactory create(Provider<RefreshService> shareServiceProvider,
      Provider<FeatureFlagSource> sessionProvider) {
    return new UserSyncFactory(shareServiceProvider, sessionProvider);
  }

  public static RefreshOnResumeObserver newInstance(RefreshService shareService,
      FeatureFlagSource session) {
    return new RefreshOnResumeObserver(shareService, session);
  }
}
