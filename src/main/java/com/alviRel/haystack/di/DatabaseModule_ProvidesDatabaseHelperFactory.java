/*
 * Creates the DatabaseHelper from the Application and a Schema, both taken from providers, by
 * calling DatabaseModule.createDatabaseHelper. The Schema input matches what
 * DatabaseModule.createSchema produces, and the resulting helper is the input that the DbAdapter
 * factory consumes.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.Schema;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesDatabaseHelperFactory implements Factory<DatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Schema> schemaProvider;

  public DatabaseModule_ProvidesDatabaseHelperFactory(DatabaseModule module,
      Provider<Application> applicationProvider, Provider<Schema> schemaProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.schemaProvider = schemaProvider;
  }

  @Override
  public DatabaseHelper get() {
    // The Application is resolved before the Schema. With the module as shown, each call builds a
    // new DatabaseHelper.
    return provideDatabaseHelper(module, applicationProvider.get(), schemaProvider.get());
  }

  public static DatabaseModule_ProvidesDatabaseHelperFactory create(DatabaseModule module,
      Provider<Application> applicationProvider, Provider<Schema> schemaProvider) {
    return new DatabaseModule_ProvidesDatabaseHelperFactory(module, applicationProvider, schemaProvider);
  }

  public static DatabaseHelper provideDatabaseHelper(DatabaseModule instance,
      Application application, Schema schema) {
    // createDatabaseHelper as shown always returns a new instance, so the NullPointerException
    // here is reached only if that method is changed to return null.
    return Preconditions.checkNotNullFromProvides(instance.createDatabaseHelper(application, schema));
  }
}
