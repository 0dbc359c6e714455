/*
 * Assembles the UserSessionManager from five inputs, AuthApi, AccountStore, SignInStore,
 * FirebaseAuthHelper and Clock, via AppModule's companion. Each input sits behind its own Provider
 * and is resolved, in the listed order, only when get() runs, so building the factory does no
 * work; provideInstance rejects a null manager with NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import api.AuthApi;
import app.account.FirebaseAuthHelper;
import app.account.UserSessionManager;
import app.session.SignInStore;
import app.session.AccountStore;
import java.time.Clock;

public final class SchedulerFactory implements Factory<UserSessionManager> {
  private final Provider<AuthApi> authApiProvider;

  /**
   * Yields AccountStore; StorageFactory produces that type through AppModule's provideTokenStore.
   */
  private final Provider<AccountStore> tokenStoreProvider;

  /**
   * SignInStore is the type AnalyticsTrackerFactory supplies from the Application.
   */
  private final Provider<SignInStore> signInStoreProvider;

  private final Provider<FirebaseAuthHelper> firebaseAuthHelperProvider;

  /**
   * ClockFactory supplies a Clock from ClockModule; changing the bound Clock changes the time
   * source the session manager receives.
   */
  private final Provider<Clock> clockProvider;

  public SchedulerFactory(Provider<AuthApi> authApiProvider,
      Provider<AccountStore> tokenStoreProvider,
      Provider<SignInStore> signInStoreProvider,
      Provider<FirebaseAuthHelper> firebaseAuthHelperProvider, Provider<Clock> clockProvider) {
    this.authApiProvider = authApiProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.signInStoreProvider = signInStoreProvider;
    this.firebaseAuthHelperProvider = firebaseAuthHelperProvider;
    this.clockProvider = clockProvider;
  }

  public static SchedulerFactory create(Provider<AuthApi> authApiProvider,
      Provider<AccountStore> tokenStoreProvider,
      Provider<SignInStore> signInStoreProvider,
      Provider<FirebaseAuthHelper> firebaseAuthHelperProvider, Provider<Clock> clockProvider) {
    return new SchedulerFactory(authApiProvider, tokenStoreProvider, signInStoreProvider, firebaseAuthHelperProvider, clockProvider);
  }

  public static UserSessionManager provideInstance(AuthApi authApi, AccountStore tokenStore,
      SignInStore signInStore, FirebaseAuthHelper firebaseAuthHelper, Clock clock) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideUserSessionManager(authApi, tokenStore, signInStore, firebaseAuthHelper, clock));
  }

  @Override
  public UserSessionManager get() {
    return provideInstance(authApiProvider.get(), tokenStoreProvider.get(), signInStoreProvider.get(), firebaseAuthHelperProvider.get(), clockProvider.get());
  }
}
