package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import app.storage.DatabaseHelper;
import app.storage.TableRegistry;

/**
 * Builds the DatabaseHelper from the Application and TableRegistry providers. Nothing is cached
 * here, so each get() asks the module again.
 */
public final class AppRepositoryFactory implements e_2<DatabaseHelper> {
  private final StorageModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<TableRegistry> tableRegistryProvider;

  public AppRepositoryFactory(
      StorageModule module,
      a_2<Application> applicationProvider,
      a_2<TableRegistry> tableRegistryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.tableRegistryProvider = tableRegistryProvider;
  }

  public static AppRepositoryFactory create(StorageModule module,
      a_2<Application> applicationProvider,
      a_2<TableRegistry> tableRegistryProvider) {
    return new AppRepositoryFactory(module, applicationProvider, tableRegistryProvider);
  }

  /**
   * The TableRegistry arrives under the parameter name preferenceStore.
   */
  public static DatabaseHelper provideInstance(StorageModule module, Application application,
      TableRegistry preferenceStore) {
    return h_2.e(module.provideDatabaseHelper(application, preferenceStore));
  }

  @Override
  public DatabaseHelper get() {
    return provideInstance(module, applicationProvider.get(), tableRegistryProvider.get());
  }
}
