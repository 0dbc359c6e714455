/*
 * Dagger factory for ItemSyncer that holds providers for the repository and file storage. On each
 * get() it pulls one value from each provider and passes them to createInstance, which builds a
 * new ItemSyncer. create is the static way to build the factory itself.
 */
package app.account;

import app.util2.FileUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemSyncerFactory implements Factory<ItemSyncer> {
    private final Provider<app.storage.ItemRepository> repositoryProvider;
    private final Provider<FileUtils> storageProvider;

    public ItemSyncerFactory(Provider<app.storage.ItemRepository> repo, Provider<FileUtils> storageProvider) {
        this.repositoryProvider = repo;
        this.storageProvider = storageProvider;
    }

    public static ItemSyncerFactory create(Provider<app.storage.ItemRepository> repo, Provider<FileUtils> storageProvider) {
        return new ItemSyncerFactory(repo, storageProvider);
    }

    public static ItemSyncer createInstance(app.storage.ItemRepository repo, FileUtils storage) {
        return new ItemSyncer(repo, storage);
    }

    @Override
    public ItemSyncer get() {
        // Each call builds a new ItemSyncer; whether the repository and storage are shared depends
        // on the providers' scope.
        return createInstance(this.repositoryProvider.get(), this.storageProvider.get());
    }
}
