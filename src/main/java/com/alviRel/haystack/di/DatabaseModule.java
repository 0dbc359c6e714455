package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.database.DatabaseHelper;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.database.Schema;
import com.alviRel.haystack.utils.FileUtils;

/**
 * Provides the local database and its helpers
 */
public class DatabaseModule {

    /**
     * Returns the file utilities which is considered to be part of the database module
     * @param application The application to receive it's context
     * @return FileUtils
     */
    FileUtils createFileUtils(Application application) {
        // A new FileUtils is made on every call. The module keeps no reference, so whether one
        // instance is shared depends on how the component scopes it.
        return new FileUtils(application);
    }

    /**
     * Returns the storing database schema
     * @return The defined schema
     */
    Schema createSchema() {
        // Schema takes no arguments, and every call yields a separate object.
        return new Schema();
    }

    /**
     * Returns a database helper for the local database
     * @param application The application to receive it's context
     * @param schema The storing database schema
     * @return DatabaseHelper
     */
    DatabaseHelper createDatabaseHelper(Application application, Schema schema) {
        // The helper receives the Application, not an Activity, as its context.
        return new DatabaseHelper(application, schema);
    }

    /**
     * Creates a wrapper for the database object
     * @param databaseHelper A database helper to communicate with the database
     * @param fileUtils The file utilities
     * @return DbAdapter a database adapter
     */
    DbAdapter createDbAdapter(DatabaseHelper databaseHelper, FileUtils fileUtils) {
        // DbAdapter needs both the helper and FileUtils, so the schema, helper and file utilities
        // must all be resolvable first.
        return new DbAdapter(databaseHelper, fileUtils);
    }
}
