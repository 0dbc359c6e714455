/*
 * Dagger factory that builds SignOutService instances from five providers covering the
 * application, user and card managers, database adapter and user messages. The providers are
 * stored at creation. Each get() pulls one value from each provider and hands them, in constructor
 * order, to newSignOutService, which calls the constructor directly.
 */
package com.alviRel.haystack.services;

import android.app.Application;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class SignOutService_Factory implements Factory<SignOutService> {
  /**
   * Holding providers instead of values defers resolution to each get() call, so the factory can
   * be created before its dependencies exist.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<CardManager> cardManagerProvider;
  private final Provider<DbAdapter> dbAdapterProvider;
  private final Provider<UserMessagesAccordingUsage> userMessagesProvider;

  public SignOutService_Factory(
      Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.userMessagesProvider = userMessagesProvider;
  }

  /**
   * Argument order must match the SignOutService constructor; a new service is built on every
   * call, since the factory keeps no instance.
   */
  @Override
  public SignOutService get() {
    return newSignOutService(
        applicationProvider.get(),
        userManagerProvider.get(),
        cardManagerProvider.get(),
        dbAdapterProvider.get(),
        userMessagesProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SignOutService_Factory create(
      Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    return new SignOutService_Factory(
        applicationProvider,
        userManagerProvider,
        cardManagerProvider,
        dbAdapterProvider,
        userMessagesProvider);
  }

  /** Proxies {@link SignOutService#SignOutService(Application, UserManager, CardManager, DbAdapter, UserMessagesAccordingUsage)}. */
  public static SignOutService newSignOutService(
      Application application,
      UserManager userManager,
      CardManager cardManager,
      DbAdapter dbAdapter,
      UserMessagesAccordingUsage userMessages) {
    // Direct construction with no providers, so a caller outside the injection graph must pass all
    // five dependencies in this order.
    return new SignOutService(
        application, userManager, cardManager, dbAdapter, userMessages);
  }
}
