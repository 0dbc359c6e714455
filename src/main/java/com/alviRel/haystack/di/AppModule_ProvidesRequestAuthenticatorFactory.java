/*
 * Produces the Client.Authenticator that request code receives by injection, built by
 * AppModule.createRequestAuthenticator from a UserManager. get() resolves the UserManager first
 * and then calls the static provideRequestAuthenticator, which makes the module call and checks
 * the result for null.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRequestAuthenticatorFactory implements Factory<Client.Authenticator> {
  private final AppModule module;

  private final Provider<UserManager> userManagerProvider;

  public AppModule_ProvidesRequestAuthenticatorFactory(AppModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Client.Authenticator get() {
    // The UserManager is obtained before the module is called, so any failure to build a
    // UserManager surfaces from this call.
    return provideRequestAuthenticator(module, userManagerProvider.get());
  }

  public static AppModule_ProvidesRequestAuthenticatorFactory create(AppModule module,
      Provider<UserManager> userManagerProvider) {
    return new AppModule_ProvidesRequestAuthenticatorFactory(module, userManagerProvider);
  }

  public static Client.Authenticator provideRequestAuthenticator(AppModule instance,
      UserManager userManager) {
    // Throws a NullPointerException if createRequestAuthenticator returns null.
    return Preconditions.checkNotNullFromProvides(instance.createRequestAuthenticator(userManager));
  }
}
