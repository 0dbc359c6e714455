/*
 * Builds NotificationManager objects for dagger injection. The constructor keeps three providers,
 * and each get() call pulls one value from each provider and hands them to newInstance, which
 * calls the NotificationManager constructor. create is a static shortcut for the constructor, and
 * newInstance can also be called directly with ready values, skipping the providers.
 */
package com.alviRel.haystack.data;

import android.content.res.Resources;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.services.ItemService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationManager_Factory implements Factory<NotificationManager> {
  private final Provider<ItemService> itemServiceProvider;

  private final Provider<UserMessagesAccordingUsage> userMessagesProvider;

  private final Provider<Resources> resourcesProvider;

  public NotificationManager_Factory(
      Provider<ItemService> itemServiceProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider,
      Provider<Resources> resourcesProvider) {
    this.itemServiceProvider = itemServiceProvider;
    this.userMessagesProvider = userMessagesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public NotificationManager get() {
    // Provider.get() runs on every call, so whether the same ItemService, messages or Resources
    // object is reused depends on each provider's own scoping.
    return newInstance(
        itemServiceProvider.get(), userMessagesProvider.get(), resourcesProvider.get());
  }

  public static NotificationManager_Factory create(
      Provider<ItemService> itemServiceProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider,
      Provider<Resources> resourcesProvider) {
    return new NotificationManager_Factory(
        itemServiceProvider, userMessagesProvider, resourcesProvider);
  }

  public static NotificationManager newInstance(
      ItemService itemService,
      UserMessagesAccordingUsage userMessages,
      Resources resources) {
    return new NotificationManager(itemService, userMessages, resources);
  }
}
