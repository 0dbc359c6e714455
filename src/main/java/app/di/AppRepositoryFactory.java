/*
 * Builds a DatabaseHelper from two inputs, the Application and a TableRegistry. Both are resolved
 * from their providers on every get() and passed with the held StorageModule to
 * provideDatabaseHelper.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import app.storage.DatabaseHelper;
import app.storage.TableRegistry;

public final class AppRepositoryFactory implements Factory<DatabaseHelper> {
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<TableRegistry> tableRegistryProvider;

  public AppRepositoryFactory(
      StorageModule module,
      Provider<Application> applicationProvider,
      Provider<TableRegistry> tableRegistryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.tableRegistryProvider = tableRegistryProvider;
  }

  public static AppRepositoryFactory create(StorageModule module,
      Provider<Application> applicationProvider,
      Provider<TableRegistry> tableRegistryProvider) {
    return new AppRepositoryFactory(module, applicationProvider, tableRegistryProvider);
  }

  /**
   * The TableRegistry arrives under the parameter name preferenceStore; it is the same value
   * tableRegistryProvider yields in get().
   */
  public static DatabaseHelper provideInstance(StorageModule module, Application application,
      TableRegistry preferenceStore) {
    // A null DatabaseHelper from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideDatabaseHelper(application, preferenceStore));
  }

  @Override
  public DatabaseHelper get() {
    // Providers are queried in argument order: Application first, then TableRegistry.
    return provideInstance(module, applicationProvider.get(), tableRegistryProvider.get());
  }
}
