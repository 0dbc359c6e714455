/*
 * Sets a SyncStatisticsWorker's ApiClient and ItemRepository fields directly, with one static
 * method per field. There are no null checks, and the calls may be made in any order.
 */
package app.haystack.edit;

import com.alviRel.haystack.services.SyncStatisticsWorker;

import api.ApiClient;

import app.storage.ItemRepository;

public final class SyncStatisticsWorkerInjector {

    public static void injectClient(SyncStatisticsWorker syncStatisticsWorker, ApiClient client) {
        syncStatisticsWorker.client = client;
    }

    public static void injectDatabase(SyncStatisticsWorker syncStatisticsWorker, ItemRepository database) {
        syncStatisticsWorker.database = database;
    }
}
