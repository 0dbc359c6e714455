/*
 * Dagger factory that builds a UserMessagesAccordingUsage from Application, UserManager and
 * ItemService providers. The static create method only wraps the providers, and nothing is
 * resolved until get is called. Each get pulls one value from every provider and passes them to
 * the constructor, so each call returns a new object. Whether the dependencies themselves are
 * shared between calls depends on the providers' scopes, not on this class.
 */
package com.alviRel.haystack.common;

import android.app.Application;

import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.ItemService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMessagesAccordingUsage_Factory implements Factory<UserMessagesAccordingUsage> {
  private final Provider<Application> applicationProvider;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ItemService> itemServiceProvider;

  public UserMessagesAccordingUsage_Factory(
      Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ItemService> itemServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userManagerProvider = userManagerProvider;
    this.itemServiceProvider = itemServiceProvider;
  }

  @Override
  public UserMessagesAccordingUsage get() {
    // Providers are resolved in constructor-argument order: application, then user manager, then
    // item service.
    return newUserMessagesAccordingUsage(
        applicationProvider.get(), userManagerProvider.get(), itemServiceProvider.get());
  }

  public static UserMessagesAccordingUsage_Factory create(
      Provider<Application> applicationProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ItemService> itemServiceProvider) {
    return new UserMessagesAccordingUsage_Factory(
        applicationProvider, userManagerProvider, itemServiceProvider);
  }

  /** Proxies {@link UserMessagesAccordingUsage#UserMessagesAccordingUsage(Application, UserManager, ItemService)}. */
  public static UserMessagesAccordingUsage newUserMessagesAccordingUsage(
      Application application, UserManager userManager, ItemService itemService) {
    return new UserMessagesAccordingUsage(application, userManager, itemService);
  }
}
