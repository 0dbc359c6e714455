package com.alviRel.haystack.services;

import app.account.UserSessionManager;

import app.storage.ItemRepository;

/**
 * Sets BootstrapService's package-private fields. database must be set before onHandleIntent,
 * because step 0 uses it.
 */
public final class BootstrapServiceInjector {
    public static void setDatabase(BootstrapService service, ItemRepository database) {
        service.database = database;
    }

    public static void setUserSessionManager(BootstrapService service, UserSessionManager userSessionManager) {
        service.userSessionManager = userSessionManager;
    }
}
