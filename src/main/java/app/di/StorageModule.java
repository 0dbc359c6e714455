package app.di;

import android.app.Application;

import app.storage.DatabaseHelper;
import app.storage.TableRegistry;
import app.util2.FileUtils;

/**
 * Provides the local database and its helpers
 */
public class StorageModule {

    /**
     * Returns the file utilities which is considered to be part of the database module
     * @param application The application to receive it's context
     * @return FileUtils
     */
    FileUtils provideFileUtils(Application application) {
        // A new FileUtils is made on every call. The module keeps no reference, so whether one
        // instance is shared depends on how the component scopes it.
        return new FileUtils(application);
    }

    /**
     * Returns the storing database schema
     * @return The defined schema
     */
    TableRegistry provideTableRegistry() {
        // TableRegistry takes no arguments, and every call yields a separate object.
        return new TableRegistry();
    }

    /**
     * Returns a database helper for the local database
     * @param application The application to receive it's context
     * @param schema The storing database schema
     * @return DatabaseHelper
     */
    DatabaseHelper provideDatabaseHelper(Application application, TableRegistry schema) {
        // The helper receives the Application, not an Activity, as its context.
        return new DatabaseHelper(application, schema);
    }
}
