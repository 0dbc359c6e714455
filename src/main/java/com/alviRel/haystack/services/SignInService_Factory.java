/*
 * Dagger factory that builds SignInService instances from four providers. create and the
 * constructor only store the providers. Each get() asks every provider for a value and passes the
 * values, in constructor order, to newSignInService, which calls the SignInService constructor
 * directly.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interfaces.PushTokenUpdateStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class SignInService_Factory implements Factory<SignInService> {
  /**
   * Providers are held instead of their values, so each dependency is resolved again at every
   * get() rather than once when the factory is made.
   */
  private final Provider<UserManager> userManagerProvider;
  private final Provider<RefreshService> refreshServiceProvider;
  private final Provider<UserMessagesAccordingUsage> userMessagesProvider;
  private final Provider<PushTokenUpdateStarter> pushTokenUpdateStarterProvider;

  public SignInService_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<RefreshService> refreshServiceProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider,
      Provider<PushTokenUpdateStarter> pushTokenUpdateStarterProvider) {
    this.userManagerProvider = userManagerProvider;
    this.refreshServiceProvider = refreshServiceProvider;
    this.userMessagesProvider = userMessagesProvider;
    this.pushTokenUpdateStarterProvider = pushTokenUpdateStarterProvider;
  }

  /**
   * Nothing is cached here: every call constructs a new SignInService from whatever the four
   * providers return at that moment.
   */
  @Override
  public SignInService get() {
    return newSignInService(
        userManagerProvider.get(),
        refreshServiceProvider.get(),
        userMessagesProvider.get(),
        pushTokenUpdateStarterProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SignInService_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<RefreshService> refreshServiceProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider,
      Provider<PushTokenUpdateStarter> pushTokenUpdateStarterProvider) {
    return new SignInService_Factory(
        userManagerProvider,
        refreshServiceProvider,
        userMessagesProvider,
        pushTokenUpdateStarterProvider);
  }

  /** Proxies {@link SignInService#SignInService(UserManager, RefreshService, UserMessagesAccordingUsage, PushTokenUpdateStarter)}. */
  public static SignInService newSignInService(
      UserManager userManager,
      RefreshService refreshService,
      UserMessagesAccordingUsage userMessages,
      PushTokenUpdateStarter pushTokenUpdateStarterImpl) {
    // Calls the constructor directly and skips the providers, so a caller outside the injection
    // graph must supply all four dependencies itself.
    return new SignInService(
        userManager, refreshService, userMessages, pushTokenUpdateStarterImpl);
  }
}
