package app.haystack.edit;

import F9.e_2;

import app.featureflag.FeatureFlagSource;

import com.alviRel.haystack.services.RefreshService;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserSyncFactory implements e_2<RefreshOnResumeObserver> {
  private final S9.a_2<RefreshService> shareServiceProvider;

  private final S9.a_2<FeatureFlagSource> sessionProvider;

  public UserSyncFactory(S9.a_2<RefreshService> shareServiceProvider,
      S9.a_2<FeatureFlagSource> sessionProvider) {
    this.shareServiceProvider = shareServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public RefreshOnResumeObserver get() {
    // Both suppliers are read on each call, in the order the RefreshOnResumeObserver constructor
    // takes them.
    return newInstance(shareServiceProvider.get(), sessionProvider.get());
  }

  public static UserSyncFactory create(S9.a_2<RefreshService> shareServiceProvider,
      S9.a_2<FeatureFlagSource> sessionProvider) {
    return new UserSyncFactory(shareServiceProvider, sessionProvider);
  }

  public static RefreshOnResumeObserver newInstance(RefreshService shareService,
      FeatureFlagSource session) {
    return new RefreshOnResumeObserver(shareService, session);
  }
}
