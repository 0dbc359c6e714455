/*
 * Asks the server to export the collection as CSV, optionally limited to a time window. The
 * request runs on the io scheduler and is cached, so it runs once.
 */
package com.alviRel.haystack.services;

import api.ApiClient;
import api.CommunicationException;
import app.model.ExportOptions;
import app.util2.AppLogger;

import rx.Single;
import rx.schedulers.Schedulers;

public class ExportService {

    private final ApiClient client;

    public ExportService(ApiClient client) {
        this.client = client;
    }

    public Single<Void> exportCsv(Long from, Long to) {
        // A window is built only when both bounds are given. If either is null the export has no
        // window; for example exportCsv(100L, null) sends a null range.
        ExportOptions.ExportWindow range = from == null || to == null ? null : new ExportOptions.ExportWindow(from, to, false);
        ExportOptions export = new ExportOptions(ExportOptions.ExportFormat.CSV, true, range);

        Single<Void> result = Single.create((Single.OnSubscribe<Void>) subscriber -> {
            try {
                client.exportCollection(export);
                subscriber.onSuccess(null);
            } catch (CommunicationException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).cache();

        // Subscribing here starts the export immediately and logs a failure. The cached Single
        // replays the success or the error to later subscribers.
        result.subscribe(aVoid -> {

        }, throwable -> {
            AppLogger.error("Could not create csv export");
        });

        return result;
    }
}
