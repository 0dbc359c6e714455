package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import api.AuthApi;
import app.account.FirebaseAuthHelper;
import app.account.UserSessionManager;
import session.AnalyticsTracker;
import session.TokenStore;
import j$.time.Clock;

/**
 * Yields UserSessionManager from five dependencies through AppModule. Nothing is cached here, so
 * sharing depends on how the binding is scoped.
 */
public final class SchedulerFactory implements e_2<UserSessionManager> {
  private final a_2<AuthApi> authApiProvider;

  private final a_2<TokenStore> tokenStoreProvider;

  private final a_2<AnalyticsTracker> analyticsTrackerProvider;

  private final a_2<FirebaseAuthHelper> firebaseAuthHelperProvider;

  private final a_2<Clock> clockProvider;

  /**
   * The constructor, create() and provideInstance list the dependencies in the same order; a
   * change to one must be mirrored in the others.
   */
  public SchedulerFactory(a_2<AuthApi> authApiProvider,
      a_2<TokenStore> tokenStoreProvider,
      a_2<AnalyticsTracker> analyticsTrackerProvider,
      a_2<FirebaseAuthHelper> firebaseAuthHelperProvider, a_2<Clock> clockProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.firebaseAuthHelperProvider = firebaseAuthHelperProvider;
    this.clockProvider = clockProvider;
  }

  public static SchedulerFactory create(a_2<AuthApi> authApiProvider,
      a_2<TokenStore> tokenStoreProvider,
      a_2<AnalyticsTracker> analyticsTrackerProvider,
      a_2<FirebaseAuthHelper> firebaseAuthHelperProvider, a_2<Clock> clockProvider) {
    return new SchedulerFactory(authApiProvider, tokenStoreProvider, analyticsTrackerProvider, firebaseAuthHelperProvider, clockProvider);
  }

  public static UserSessionManager provideInstance(AuthApi authApi, TokenStore tokenStore,
      AnalyticsTracker analyticsTracker, FirebaseAuthHelper firebaseAuthHelper, Clock clock) {
    return h_2.e(AppModule.Companion.provideUserSessionManager(authApi, tokenStore, analyticsTracker, firebaseAuthHelper, clock));
  }

  @Override
  public UserSessionManager get() {
    // Each get() resolves all five providers, in that order, before building.
    return provideInstance(authApiProvider.get(), tokenStoreProvider.get(), analyticsTrackerProvider.get(), firebaseAuthHelperProvider.get(), clockProvider.get());
  }
}
