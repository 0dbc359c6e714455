/*
 * Supplies FileUtils by passing the Application from its provider to
 * DatabaseModule.createFileUtils. The static provideFileUtils makes that call and null-checks the
 * result, and get() delegates to it.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.utils.FileUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesFilesUtilsFactory implements Factory<FileUtils> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvidesFilesUtilsFactory(DatabaseModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileUtils get() {
    // With DatabaseModule as shown, every call creates a separate FileUtils instance.
    return provideFileUtils(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvidesFilesUtilsFactory create(DatabaseModule module,
      Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvidesFilesUtilsFactory(module, applicationProvider);
  }

  public static FileUtils provideFileUtils(DatabaseModule instance, Application application) {
    // Throws a NullPointerException if createFileUtils returns null. The shown module code always
    // returns a new object.
    return Preconditions.checkNotNullFromProvides(instance.createFileUtils(application));
  }
}
