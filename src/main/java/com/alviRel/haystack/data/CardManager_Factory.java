/*
 * Dagger Factory for CardManager. get asks both providers for a DbAdapter and a FileUtils on every
 * call and passes them to newInstance. create builds the factory, and newInstance lets other code
 * build a CardManager directly from the two dependencies.
 */
package com.alviRel.haystack.data;

import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.utils.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardManager_Factory implements Factory<CardManager> {
  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public CardManager_Factory(
      Provider<DbAdapter> dbAdapterProvider, Provider<FileUtils> fileUtilsProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public CardManager get() {
    return newInstance(dbAdapterProvider.get(), fileUtilsProvider.get());
  }

  public static CardManager_Factory create(
      Provider<DbAdapter> dbAdapterProvider, Provider<FileUtils> fileUtilsProvider) {
    return new CardManager_Factory(dbAdapterProvider, fileUtilsProvider);
  }

  public static CardManager newInstance(DbAdapter dbAdapter, FileUtils fileUtils) {
    return new CardManager(dbAdapter, fileUtils);
  }
}
