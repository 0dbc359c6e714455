package app.di;

import android.app.Application;

import app.storage.DatabaseHelper;
import app.storage.TableRegistry;
import app.util2.FileUtils;

/**
 * The storage layer: the schema, the SQLite database behind SQLBrite, and app file access.
 */
public class StorageModule {

    public TableRegistry provideTableRegistry() {
        return new TableRegistry();
    }

    public DatabaseHelper provideDatabaseHelper(Application application, TableRegistry tableRegistry) {
        return new DatabaseHelper(application, tableRegistry);
    }

    public FileUtils provideFileUtils(Application application) {
        return new FileUtils(application);
    }
}
