/*
 * Creates EmailSignatureService for Dagger from providers of Client, DbAdapter and CardRepo. get()
 * pulls one value from each provider per call and passes them to newInstance, which calls the
 * constructor and so builds a new service each time. create() only stores the providers in a new
 * factory.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignatureService_Factory implements Factory<EmailSignatureService> {
  private final Provider<Client> clientProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<CardRepo> cardRepoProvider;

  public EmailSignatureService_Factory(
      Provider<Client> clientProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<CardRepo> cardRepoProvider) {
    this.clientProvider = clientProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.cardRepoProvider = cardRepoProvider;
  }

  @Override
  public EmailSignatureService get() {
    return newInstance(clientProvider.get(), dbAdapterProvider.get(), cardRepoProvider.get());
  }

  public static EmailSignatureService_Factory create(
      Provider<Client> clientProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<CardRepo> cardRepoProvider) {
    return new EmailSignatureService_Factory(clientProvider, dbAdapterProvider, cardRepoProvider);
  }

  /**
   * Argument order matches the EmailSignatureService constructor: client, database adapter, card
   * repository.
   */
  public static EmailSignatureService newInstance(
      Client client, DbAdapter dbAdapter, CardRepo cardRepo) {
    return new EmailSignatureService(client, dbAdapter, cardRepo);
  }
}
