/*
 * Assembles an EditService from five dependencies: Application, DbAdapter, Client, CardManager and
 * CreateCardService. get() resolves each provider and passes the values, with the held
 * RepositoryModule, to provideEditService. That helper calls createEditService and throws
 * NullPointerException on a null result. Nothing is cached, and createEditService constructs an
 * instance on every call, so each get() yields a new EditService.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EditService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEditServiceFactory implements Factory<EditService> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Client> clientProvider;

  /**
   * CardManager and CreateCardService are inputs that only this binding uses among the
   * RepositoryModule methods.
   */
  private final Provider<CardManager> cardManagerProvider;

  private final Provider<CreateCardService> createCardServiceProvider;

  /**
   * No provider is queried here, so an unresolvable dependency surfaces only when get() runs.
   */
  public RepositoryModule_ProvidesEditServiceFactory(
      RepositoryModule module, Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider, Provider<Client> clientProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<CreateCardService> createCardServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.clientProvider = clientProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.createCardServiceProvider = createCardServiceProvider;
  }

  public static RepositoryModule_ProvidesEditServiceFactory create(
      RepositoryModule module, Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider, Provider<Client> clientProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<CreateCardService> createCardServiceProvider) {
    // A static shortcut taking the same six arguments as the constructor, in the same order.
    return new RepositoryModule_ProvidesEditServiceFactory(module, applicationProvider, dbAdapterProvider, clientProvider, cardManagerProvider, createCardServiceProvider);
  }

  public static EditService provideEditService(
      RepositoryModule instance, Application application, DbAdapter dbAdapter, Client client,
      CardManager cardManager, CreateCardService createCardService) {
    return Preconditions.checkNotNullFromProvides(instance.createEditService(application, dbAdapter, client, cardManager, createCardService));
  }

  @Override
  public EditService get() {
    // Providers are queried left to right, so a failure in an earlier dependency stops the later
    // ones from being resolved.
    return provideEditService(module, applicationProvider.get(), dbAdapterProvider.get(), clientProvider.get(), cardManagerProvider.get(), createCardServiceProvider.get());
  }
}
