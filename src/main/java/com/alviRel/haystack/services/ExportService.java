package com.alviRel.haystack.services;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.model.CollectionExport;
import com.alviRel.haystack.utils.Logger;

import rx.Single;
import rx.schedulers.Schedulers;

public class ExportService {

    private final Client client;

    public ExportService(Client client) {
        this.client = client;
    }

    /**
     * Either bound being null means no range is sent.
     */
    public Single<Void> exportCsv(Long from, Long to) {
        CollectionExport.Range range = from == null || to == null ? null : new CollectionExport.Range(from, to, false);
        CollectionExport export = new CollectionExport(CollectionExport.ExportType.CSV, true, range);

        // The value is always null because the type is Void. Only ClientException becomes an error
        // signal.
        Single<Void> result = Single.c((Single.OnSubscribe<Void>) subscriber -> {
            try {
                client.exportCollection(export);
                subscriber.d(null);
            } catch (ClientException e) {
                subscriber.c(e);
            }
        }).x(Schedulers.io()).b();

        // The error handler only logs. The caller still receives the returned Single.
        result.w(aVoid -> {

        }, throwable -> {
            Logger.error("Could not create csv export");
        });

        return result;
    }
}
