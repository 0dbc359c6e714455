/*
 * Dagger factory that creates a new LocalFileLoader on each get, backed by the resolved FileUtils.
 */
package api;

import app.util2.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalFileLoaderProvider implements Factory<LocalFileLoader> {
    private final Provider<FileUtils> fileResolver;

    public LocalFileLoaderProvider(Provider<FileUtils> fileResolver) {
        this.fileResolver = fileResolver;
    }

    public static LocalFileLoaderProvider create(Provider<FileUtils> fileResolver) {
        return new LocalFileLoaderProvider(fileResolver);
    }

    public static LocalFileLoader newInstance(FileUtils fileResolver) {
        return new LocalFileLoader(fileResolver);
    }

    @Override
    public LocalFileLoader get() {
        return LocalFileLoaderProvider.newInstance(this.fileResolver.get());
    }
}
