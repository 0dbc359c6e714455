/*
 * Sends requests about an item through the Client. One emails support that signatures were
 * enabled, using item details read from the local database, and the other fetches the item's
 * signature request. Both wrap a blocking client call in an Observable that runs on the io
 * scheduler and is cached. Each method also subscribes once itself, so the work starts at once and
 * failures are logged, and callers that subscribe later get the cached result. Card configuration
 * is read straight from DbAdapter.
 */
package com.alviRel.haystack.services;

import com.alviRel.haystack.R;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.communication.ClientException;
import com.alviRel.haystack.data.CardRepo;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.CardConfig;
import com.alviRel.haystack.model.EmailMessage;
import com.alviRel.haystack.model.EmailSignatureRequest;
import com.alviRel.haystack.model.ItemInformation;
import com.alviRel.haystack.utils.Logger;
import com.alviRel.haystack.utils.Resources;

import rx.Observable;
import rx.schedulers.Schedulers;

public class EmailSignatureService {
    private final Client client;
    private final DbAdapter dbAdapter;

    @SuppressWarnings("unused")
    private final CardRepo cardRepo;

    public EmailSignatureService(Client client, DbAdapter dbAdapter, CardRepo cardRepo) {
        this.client = client;
        this.dbAdapter = dbAdapter;
        this.cardRepo = cardRepo;
    }

    public Observable<Boolean> notifyAdminSignatureEnabled(final long itemId) {
        Observable<Boolean> result = Observable.create((Observable.OnSubscribe<Boolean>) subscriber -> {
            ItemInformation itemInfo = dbAdapter.getItemInformation(itemId);
            // An item the database does not know completes without a value, and no email is sent.
            if (itemInfo == null) {
                subscriber.onCompleted();
                return;
            }

            // The template arguments are the secondary byline, the email and the title, in that
            // order.
            String emailBody = Resources.getString(R.string.concierge_email_enabled_email_signatures_body,
                    itemInfo.getSecondaryByline(),
                    itemInfo.getEmail(),
                    itemInfo.getTitle());
            EmailMessage email = new EmailMessage(itemInfo.getItemId(), emailBody, "support+enablesignatures@mail.example");
            try {
                Boolean success = client.sendEmail(email);
                subscriber.onNext(success);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).cache();

        // This subscription starts the send immediately, even if the caller never subscribes. The
        // empty success handler ignores the result, and the error handler only logs; the error
        // still reaches callers through the cached Observable.
        result.subscribe(success -> {

        }, throwable -> {
            Logger.error("Could not notify admin");
        });

        return result;
    }

    public Observable<EmailSignatureRequest> requestEmailSignature(final long itemId) {
        Observable<EmailSignatureRequest> result = Observable.create((Observable.OnSubscribe<EmailSignatureRequest>) subscriber -> {
            try {
                EmailSignatureRequest request = client.fetchSignatureRequest(itemId);
                subscriber.onNext(request);
                subscriber.onCompleted();
            } catch (ClientException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).cache();

        // Same pattern as the notification: this subscription triggers the fetch at once and logs
        // a failure, and the cached Observable replays the request or the error to callers.
        result.subscribe(success -> {

        }, throwable -> {
            Logger.error("Could not request email signature");
        });

        return result;
    }

    /**
     * No caching or scheduler is applied here; emissions and threading are whatever
     * DbAdapter.observeCardConfig provides.
     */
    public Observable<CardConfig> getCardConfig(long itemId) {
        return dbAdapter.observeCardConfig(itemId);
    }
}
