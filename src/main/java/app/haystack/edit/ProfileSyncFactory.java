/*
 * Dagger Factory that builds a UserSessionListener from a UserSessionManager, a RefreshService, an
 * AccountStatus and a CredentialUtils. Every get() pulls one value from each of the four providers
 * and constructs a new listener. Any reuse of instances comes from the providers or the component,
 * not from this class.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import app.account.UserSessionManager;
import app.push.CredentialUtils;
import app.state.AccountStatus;

import com.alviRel.haystack.services.RefreshService;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileSyncFactory implements Factory<UserSessionListener> {
  private final Provider<UserSessionManager> userManagerProvider;

  private final Provider<RefreshService> refreshServiceProvider;

  private final Provider<AccountStatus> accountStatusProvider;

  // Holds CredentialUtils despite its field name, and supplies the fourth constructor argument.
  private final Provider<CredentialUtils> pushTokenUpdateStarterProvider;

  public ProfileSyncFactory(Provider<UserSessionManager> userManagerProvider,
      Provider<RefreshService> refreshServiceProvider, Provider<AccountStatus> accountStatusProvider,
      Provider<CredentialUtils> pushTokenUpdateStarterProvider) {
    this.userManagerProvider = userManagerProvider;
    this.refreshServiceProvider = refreshServiceProvider;
    this.accountStatusProvider = accountStatusProvider;
    this.pushTokenUpdateStarterProvider = pushTokenUpdateStarterProvider;
  }

  @Override
  public UserSessionListener get() {
    // Each provider's get() is called once per call here, in declaration order.
    return newInstance(userManagerProvider.get(), refreshServiceProvider.get(), accountStatusProvider.get(), pushTokenUpdateStarterProvider.get());
  }

  public static ProfileSyncFactory create(Provider<UserSessionManager> userManagerProvider,
      Provider<RefreshService> refreshServiceProvider, Provider<AccountStatus> accountStatusProvider,
      Provider<CredentialUtils> pushTokenUpdateStarterProvider) {
    return new ProfileSyncFactory(userManagerProvider, refreshServiceProvider, accountStatusProvider, pushTokenUpdateStarterProvider);
  }

  // Arguments go to the UserSessionListener constructor in this order, so any change here must
  // follow that constructor's parameter list.
  public static UserSessionListener newInstance(UserSessionManager userManager, RefreshService refreshService,
      AccountStatus accountStatus, CredentialUtils pushTokenUpdateStarter) {
    return new UserSessionListener(userManager, refreshService, accountStatus, pushTokenUpdateStarter);
  }
}
