package app.account;

import app.util2.FileUtils;

/**
 * get() resolves both providers each time and builds a new ItemSyncer on every call.
 */
public final class ItemSyncerFactory implements F9.e_2<ItemSyncer> {
    private final S9.a_2<app.storage.ItemRepository> repositoryProvider;
    private final S9.a_2<FileUtils> storageProvider;

    public ItemSyncerFactory(S9.a_2<app.storage.ItemRepository> repo, S9.a_2<FileUtils> storageProvider) {
        this.repositoryProvider = repo;
        this.storageProvider = storageProvider;
    }

    public static ItemSyncerFactory create(S9.a_2<app.storage.ItemRepository> repo, S9.a_2<FileUtils> storageProvider) {
        return new ItemSyncerFactory(repo, storageProvider);
    }

    public static ItemSyncer createInstance(app.storage.ItemRepository repo, FileUtils storage) {
        return new ItemSyncer(repo, storage);
    }

    @Override
    public ItemSyncer get() {
        return createInstance(this.repositoryProvider.get(), this.storageProvider.get());
    }
}
