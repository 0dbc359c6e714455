/*
 * Produces a CardRepo from an Application, a DbAdapter and an Analytics instance. get() resolves
 * the three providers in that order and passes them, with the stored RepositoryModule, to
 * provideCardRepo. That helper calls createCardRepo and rejects a null result.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.database.DbAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesCardRepoFactory implements Factory<CardRepo> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The module and providers are stored unchanged; none is resolved until get() runs.
   */
  public RepositoryModule_ProvidesCardRepoFactory(
      RepositoryModule module, Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider, Provider<Analytics> analyticsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static RepositoryModule_ProvidesCardRepoFactory create(
      RepositoryModule module, Provider<Application> applicationProvider,
      Provider<DbAdapter> dbAdapterProvider, Provider<Analytics> analyticsProvider) {
    return new RepositoryModule_ProvidesCardRepoFactory(module, applicationProvider, dbAdapterProvider, analyticsProvider);
  }

  public static CardRepo provideCardRepo(
      RepositoryModule instance, Application application, DbAdapter dbAdapter,
      Analytics analytics) {
    // checkNotNullFromProvides throws NullPointerException if createCardRepo returns null;
    // otherwise the repo is returned as built.
    return Preconditions.checkNotNullFromProvides(instance.createCardRepo(application, dbAdapter, analytics));
  }

  @Override
  public CardRepo get() {
    // A new CardRepo is built on every call, since createCardRepo constructs one each time.
    return provideCardRepo(module, applicationProvider.get(), dbAdapterProvider.get(), analyticsProvider.get());
  }
}
