/*
 * Dagger factory for LocalFileRequestHandler. get resolves FileUtils from the stored provider and
 * hands it to newInstance, which creates a new handler on each call. create only wraps the
 * provider.
 */
package com.alviRel.haystack.communication;

import com.alviRel.haystack.utils.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalFileRequestHandler_Factory implements Factory<LocalFileRequestHandler> {
  private final Provider<FileUtils> fileUtilsProvider;

  public LocalFileRequestHandler_Factory(Provider<FileUtils> fileUtilsProvider) {
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public LocalFileRequestHandler get() {
    return newInstance(fileUtilsProvider.get());
  }

  public static LocalFileRequestHandler_Factory create(Provider<FileUtils> fileUtilsProvider) {
    return new LocalFileRequestHandler_Factory(fileUtilsProvider);
  }

  public static LocalFileRequestHandler newInstance(FileUtils fileUtils) {
    return new LocalFileRequestHandler(fileUtils);
  }
}
