/*
 * Yields the DbAdapter by resolving a DatabaseHelper and a FileUtils from their providers and
 * passing both to DatabaseModule.createDbAdapter. DatabaseModule also creates both of those inputs
 * through createDatabaseHelper and createFileUtils, and other factories in this package wrap those
 * methods. The static method that returns the DbAdapter is named provideDatabase.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.utils.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesDatabaseFactory implements Factory<DbAdapter> {
  private final DatabaseModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public DatabaseModule_ProvidesDatabaseFactory(DatabaseModule module,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<FileUtils> fileUtilsProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public DbAdapter get() {
    // The DatabaseHelper is resolved before the FileUtils because of left-to-right argument order.
    // With DatabaseModule as shown, every call constructs a new DbAdapter.
    return provideDatabase(module, databaseHelperProvider.get(), fileUtilsProvider.get());
  }

  public static DatabaseModule_ProvidesDatabaseFactory create(DatabaseModule module,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<FileUtils> fileUtilsProvider) {
    return new DatabaseModule_ProvidesDatabaseFactory(module, databaseHelperProvider, fileUtilsProvider);
  }

  public static DbAdapter provideDatabase(DatabaseModule instance,
      DatabaseHelper databaseHelper, FileUtils fileUtils) {
    // createDbAdapter as shown always returns a new object, so this null check only fires if that
    // method is changed or overridden to return null.
    return Preconditions.checkNotNullFromProvides(instance.createDbAdapter(databaseHelper, fileUtils));
  }
}
