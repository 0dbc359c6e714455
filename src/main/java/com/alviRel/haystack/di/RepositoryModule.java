/*
 * Constructs data and service objects from their dependencies, each method returning a fresh
 * instance. The RepositoryModule factories call these methods and null-check the results.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.CardManager;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.services.CreateCardService;
import com.alviRel.haystack.services.EditService;
import com.alviRel.haystack.services.MapService;

public class RepositoryModule {

    MapService createMapService(Client client) {
        return new MapService(client);
    }

    /**
     * Analytics reaches CardRepo alongside the database adapter; unlike CompanyRepo, no Client is
     * needed.
     */
    CardRepo createCardRepo(
            Application application,
            DbAdapter dbAdapter,
            Analytics analytics) {
        return new CardRepo(application, dbAdapter, analytics);
    }

    CompanyRepo createCompanyRepo(
            DbAdapter dbAdapter,
            Client client) {
        return new CompanyRepo(dbAdapter, client);
    }

    /**
     * Takes the widest set of inputs in this module, including CardManager and CreateCardService,
     * and forwards them to EditService in the same order.
     */
    EditService createEditService(
            Application application,
            DbAdapter dbAdapter,
            Client client,
            CardManager cardManager,
            CreateCardService createCardService) {
        return new EditService(application, dbAdapter, client, cardManager, createCardService);
    }
}
