/*
 * Builds CreateCardService instances for Dagger from five providers: Application, Client,
 * DbAdapter, CardManager and UserMessagesAccordingUsage. get() reads each provider once per call
 * and passes the values in that order to newInstance, which invokes the CreateCardService
 * constructor. create() only wraps the providers in a new factory, so no service exists until
 * get() runs.
 */
package com.alviRel.haystack.services;

import android.app.Application;

import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCardService_Factory implements Factory<CreateCardService> {
  private final Provider<Application> applicationProvider;

  private final Provider<Client> clientProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<CardManager> cardManagerProvider;

  private final Provider<UserMessagesAccordingUsage> userMessagesProvider;

  public CreateCardService_Factory(
      Provider<Application> applicationProvider,
      Provider<Client> clientProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.userMessagesProvider = userMessagesProvider;
  }

  @Override
  public CreateCardService get() {
    // Providers are read in the order of the constructor parameters. All five types differ, so a
    // reordering that breaks the match fails to compile instead of silently swapping values.
    return newInstance(
        applicationProvider.get(),
        clientProvider.get(),
        dbAdapterProvider.get(),
        cardManagerProvider.get(),
        userMessagesProvider.get());
  }

  public static CreateCardService_Factory create(
      Provider<Application> applicationProvider,
      Provider<Client> clientProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<UserMessagesAccordingUsage> userMessagesProvider) {
    return new CreateCardService_Factory(
        applicationProvider,
        clientProvider,
        dbAdapterProvider,
        cardManagerProvider,
        userMessagesProvider);
  }

  /**
   * The Application is passed as the service's context parameter. Every call returns a new
   * CreateCardService, and no instance is kept here.
   */
  public static CreateCardService newInstance(
      Application context,
      Client client,
      DbAdapter dbAdapter,
      CardManager cardManager,
      UserMessagesAccordingUsage userMessagesAccordingUsage) {
    return new CreateCardService(
        context, client, dbAdapter, cardManager, userMessagesAccordingUsage);
  }
}
