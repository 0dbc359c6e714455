/*
 * Builds the client's authentication failure listener by resolving the UserManager and wrapping it
 * in a UserManagerAuthenticationFailureListener through the module.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAuthenticationFailureListenerFactory implements
    Factory<Client.AuthenticationFailureListener> {
  private final AppModule module;

  /**
   * Read only inside get, so the UserManager is not requested until a listener is needed.
   */
  private final Provider<UserManager> userManagerProvider;

  public AppModule_ProvidesAuthenticationFailureListenerFactory(AppModule module,
      Provider<UserManager> userManagerProvider) {
    this.module = module;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public Client.AuthenticationFailureListener get() {
    // Every call yields a new listener object, though all may wrap the same UserManager if that
    // provider shares one.
    return provideAuthenticationFailureListener(module, userManagerProvider.get());
  }

  public static AppModule_ProvidesAuthenticationFailureListenerFactory create(AppModule module,
      Provider<UserManager> userManagerProvider) {
    return new AppModule_ProvidesAuthenticationFailureListenerFactory(module, userManagerProvider);
  }

  public static Client.AuthenticationFailureListener provideAuthenticationFailureListener(
      AppModule instance, UserManager userManager) {
    // checkNotNullFromProvides turns a null listener into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createAuthenticationFailureListener(userManager));
  }
}
