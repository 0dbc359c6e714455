/*
 * Supplies ShareService for dependency injection by asking UserModule.createShareService for it.
 * The factory holds one provider per dependency. Each get() call resolves all six providers afresh
 * and passes the values, with the module, to the static provideShareService. Nothing is cached in
 * this class, so whether repeated get() calls yield the same instance depends on the providers and
 * on any scoping wrapped around this factory.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.services.ShareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesShareServiceFactory implements Factory<ShareService> {
  private final UserModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<CompanyRepo> companyRepoProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<ItemService> itemServiceProvider;

  /**
   * Only keeps references; no provider is called until get().
   */
  public UserModule_ProvidesShareServiceFactory(UserModule module,
      Provider<Application> applicationProvider, Provider<DbAdapter> dbAdapterProvider,
      Provider<Analytics> analyticsProvider, Provider<CompanyRepo> companyRepoProvider,
      Provider<UserSettings> userSettingsProvider, Provider<ItemService> itemServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.analyticsProvider = analyticsProvider;
    this.companyRepoProvider = companyRepoProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.itemServiceProvider = itemServiceProvider;
  }

  @Override
  public ShareService get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // application, database adapter, analytics, company repo, user settings, item service. If one
    // of them throws, the later ones are not called.
    return provideShareService(module, applicationProvider.get(), dbAdapterProvider.get(), analyticsProvider.get(), companyRepoProvider.get(), userSettingsProvider.get(), itemServiceProvider.get());
  }

  public static UserModule_ProvidesShareServiceFactory create(UserModule module,
      Provider<Application> applicationProvider, Provider<DbAdapter> dbAdapterProvider,
      Provider<Analytics> analyticsProvider, Provider<CompanyRepo> companyRepoProvider,
      Provider<UserSettings> userSettingsProvider, Provider<ItemService> itemServiceProvider) {
    return new UserModule_ProvidesShareServiceFactory(module, applicationProvider, dbAdapterProvider, analyticsProvider, companyRepoProvider, userSettingsProvider, itemServiceProvider);
  }

  public static ShareService provideShareService(UserModule instance, Application application,
      DbAdapter dbAdapter, Analytics analytics, CompanyRepo companyRepo, UserSettings userSettings,
      ItemService itemService) {
    // A null result from createShareService raises an exception here rather than reaching an
    // injected field.
    return Preconditions.checkNotNullFromProvides(instance.createShareService(application, dbAdapter, analytics, companyRepo, userSettings, itemService));
  }
}
