/*
 * Supplies ItemService to Dagger from five providers: Application, DbAdapter, Analytics,
 * UserManager and Client. Each get() pulls one value from every provider and hands them to
 * newInstance, which calls the ItemService constructor, so every call builds a new service.
 * create() only stores the providers, and nothing is resolved until get() runs.
 */
package com.alviRel.haystack.services;

import android.app.Application;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemService_Factory implements Factory<ItemService> {
  private final Provider<Application> applicationProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Client> clientProvider;

  public ItemService_Factory(
      Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Client> clientProvider) {
    this.applicationProvider = applicationProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.analyticsProvider = analyticsProvider;
    this.userManagerProvider = userManagerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ItemService get() {
    return newInstance(
        applicationProvider.get(),
        dbAdapterProvider.get(),
        analyticsProvider.get(),
        userManagerProvider.get(),
        clientProvider.get());
  }

  public static ItemService_Factory create(
      Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Client> clientProvider) {
    return new ItemService_Factory(
        applicationProvider,
        dbAdapterProvider,
        analyticsProvider,
        userManagerProvider,
        clientProvider);
  }

  /**
   * The Application arrives as the context parameter, which ItemService keeps as its Context.
   * Argument order mirrors the constructor.
   */
  public static ItemService newInstance(
      Application context,
      DbAdapter dbAdapter,
      Analytics analytics,
      UserManager userManager,
      Client client) {
    return new ItemService(context, dbAdapter, analytics, userManager, client);
  }
}
