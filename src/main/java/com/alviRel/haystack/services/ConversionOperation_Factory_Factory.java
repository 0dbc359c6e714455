/*
 * Supplies ConversionOperation.Factory objects to Dagger. It holds four providers, and each get()
 * call takes a DbAdapter, Client, CardManager and GlobalVariables from them and passes them to
 * newInstance, which calls the nested Factory's constructor. create() only wraps the providers in
 * a new instance. newInstance() builds from values that are already resolved, without providers.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.common.GlobalVariables;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversionOperation_Factory_Factory implements Factory<ConversionOperation.Factory> {
  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Client> clientProvider;

  private final Provider<CardManager> cardManagerProvider;

  private final Provider<GlobalVariables> globalVariablesProvider;

  public ConversionOperation_Factory_Factory(
      Provider<DbAdapter> dbAdapterProvider,
      Provider<Client> clientProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<GlobalVariables> globalVariablesProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.clientProvider = clientProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.globalVariablesProvider = globalVariablesProvider;
  }

  @Override
  public ConversionOperation.Factory get() {
    // Each call asks every provider again. Whether the four dependencies are shared or fresh
    // depends on those providers, not on this class, and newInstance returns a new
    // ConversionOperation.Factory every time.
    return newInstance(
        dbAdapterProvider.get(),
        clientProvider.get(),
        cardManagerProvider.get(),
        globalVariablesProvider.get());
  }

  public static ConversionOperation_Factory_Factory create(
      Provider<DbAdapter> dbAdapterProvider,
      Provider<Client> clientProvider,
      Provider<CardManager> cardManagerProvider,
      Provider<GlobalVariables> globalVariablesProvider) {
    return new ConversionOperation_Factory_Factory(
        dbAdapterProvider, clientProvider, cardManagerProvider, globalVariablesProvider);
  }

  /**
   * Argument order matches the ConversionOperation.Factory constructor: database adapter, client,
   * card manager, global variables.
   */
  public static ConversionOperation.Factory newInstance(
      DbAdapter dbAdapter,
      Client client,
      CardManager cardManager,
      GlobalVariables globalVariables) {
    return new ConversionOperation.Factory(dbAdapter, client, cardManager, globalVariables);
  }
}
