/*
 * Builds a new PasswordEntryViewModel on every get() from a ProviderIdentity, a
 * PasswordReauthenticator and a ReauthenticationCallback. The constructor only stores the
 * providers; create() wraps it, and the static provideInstance builds the view model from objects
 * already held.
 */
package reauthenticate;

import dagger.internal.Factory;

import app.model.ProviderIdentity;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<PasswordEntryViewModel> {
  private final Provider<ProviderIdentity> providerIdentityProvider;

  /**
   * Typed as PasswordReauthenticator, so any implementation bound to that type is accepted here.
   */
  private final Provider<PasswordReauthenticator> reauthenticatorProvider;

  private final Provider<ReauthenticationCallback> callbackProvider;

  public RepositoryFactory(Provider<ProviderIdentity> providerIdentityProvider,
      Provider<PasswordReauthenticator> reauthenticatorProvider,
      Provider<ReauthenticationCallback> callbackProvider) {
    this.providerIdentityProvider = providerIdentityProvider;
    this.reauthenticatorProvider = reauthenticatorProvider;
    this.callbackProvider = callbackProvider;
  }

  public static RepositoryFactory create(Provider<ProviderIdentity> providerIdentityProvider,
      Provider<PasswordReauthenticator> reauthenticatorProvider,
      Provider<ReauthenticationCallback> callbackProvider) {
    return new RepositoryFactory(providerIdentityProvider, reauthenticatorProvider, callbackProvider);
  }

  public static PasswordEntryViewModel provideInstance(ProviderIdentity providerIdentity,
      PasswordReauthenticator reauthenticator, ReauthenticationCallback callback) {
    // Arguments go in constructor order: identity, reauthenticator, callback.
    return new PasswordEntryViewModel(providerIdentity, reauthenticator, callback);
  }

  @Override
  public PasswordEntryViewModel get() {
    // All three providers are asked again on each call, identity first.
    return provideInstance(providerIdentityProvider.get(), reauthenticatorProvider.get(), callbackProvider.get());
  }
}
