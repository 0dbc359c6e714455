/*
 * Provides a CompanyRepo from a DbAdapter and a Client. Each get() resolves both, in that order,
 * and passes them through the static provideCompanyRepo to RepositoryModule.createCompanyRepo,
 * whose result is null-checked.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesCompanyRepoFactory implements Factory<CompanyRepo> {
  private final RepositoryModule module;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Client> clientProvider;

  /**
   * Holds providers rather than values, so dependency lookup waits until get().
   */
  public RepositoryModule_ProvidesCompanyRepoFactory(
      RepositoryModule module, Provider<DbAdapter> dbAdapterProvider,
      Provider<Client> clientProvider) {
    this.module = module;
    this.dbAdapterProvider = dbAdapterProvider;
    this.clientProvider = clientProvider;
  }

  public static RepositoryModule_ProvidesCompanyRepoFactory create(
      RepositoryModule module, Provider<DbAdapter> dbAdapterProvider,
      Provider<Client> clientProvider) {
    return new RepositoryModule_ProvidesCompanyRepoFactory(module, dbAdapterProvider, clientProvider);
  }

  public static CompanyRepo provideCompanyRepo(
      RepositoryModule instance, DbAdapter dbAdapter, Client client) {
    // The argument order, dbAdapter then client, must match createCompanyRepo; the two are
    // distinct types, so a swap would not compile.
    return Preconditions.checkNotNullFromProvides(instance.createCompanyRepo(dbAdapter, client));
  }

  @Override
  public CompanyRepo get() {
    return provideCompanyRepo(module, dbAdapterProvider.get(), clientProvider.get());
  }
}
