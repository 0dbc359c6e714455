/*
 * Asks the backend to enable an email signature for a card, emails an admin using stored profile
 * details, and exposes the stored card configuration. Both network methods build a cached
 * Observable on the io scheduler and subscribe to it themselves, so the call starts at once. They
 * then return that Observable, so callers observe the same single outcome. Failures are only
 * logged by the internal subscriber.
 */
package app.haystack.edit;

import rx.functions.Action1;

import api.ApiClient;
import api.ApiException;

import app.account.ContactActions;
import app.model.CardConfig;
import app.model.EmailMessage;
import app.model.EmailSignatureRequest;
import app.model.Profile;
import app.resources3.ResourceIdsPrimary;
import app.storage.ItemRepository;
import app.util2.AppLogger;
import app.util2.AppResources;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class EmailSignatureService {

    private final ApiClient service;
    private final ItemRepository itemRepository;
    private final ContactActions contactActions;

    public EmailSignatureService(ApiClient service, ItemRepository itemRepository, ContactActions contactActions) {
        this.service = service;
        this.itemRepository = itemRepository;
        this.contactActions = contactActions;
    }

    /**
     * Passes straight through to the repository's config stream for the given profile id.
     */
    public Observable<CardConfig> loadSignature(long profileId) {
        return itemRepository.observeItemConfig(profileId);
    }

    /**
     * The stream built here is passed to subscribe(...) with one handler that ignores the value and one
     * that logs failures. That same object is then returned to the caller.
     */
    public Observable<EmailSignatureRequest> requestSignature(final long cardId) {
        // With cache(), the request runs at most once per returned Observable; later subscribers
        // replay its value or error.
        Observable<EmailSignatureRequest> observable = Observable.create(new Observable.OnSubscribe<EmailSignatureRequest>() {
            @Override
            public void call(Subscriber<? super EmailSignatureRequest> subscriber) {
                try {
                    subscriber.onNext(getService(EmailSignatureService.this).requestEmailSignature(cardId));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).cache();
        observable.subscribe(new Action1<EmailSignatureRequest>() {
            @Override
            public void call(EmailSignatureRequest card) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLogger.error("Could not request email signature");
            }
        });
        return observable;
    }

    /**
     * Completes without emitting when no profile is stored for the id, so in that case subscribers
     * get neither a value nor an error.
     */
    public Observable<Boolean> notifyAdmin(final long profileId) {

        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Profile profile = getItemRepository(EmailSignatureService.this).getBarcodeDetails(profileId);
                if (profile == null) {
                    subscriber.onCompleted();
                    return;
                }
                // The message is filled from the signature_request_message resource with the
                // profile's byline, email and title, in that order.
                String message = AppResources.getString(ResourceIdsPrimary.signature_request_message, profile.getMainByline2(), profile.getEmail(), profile.getMainTitle());
                // The profile's updatedAt value is the first EmailMessage argument, followed by
                // the message and a fixed support address.
                final EmailMessage emailMessage = new EmailMessage(profile.getUpdatedAt(), message, "support+enablesignatures@company.example");
                try {
                    // Emits whatever sendEmail returns, then completes. An ApiException becomes
                    // onError and reaches the logging handler below.
                    subscriber.onNext(getService(EmailSignatureService.this).sendEmail(emailMessage));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io()).cache();

        observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean done) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                AppLogger.error("Could not notify admin");
            }
        });

        return observable;
    }

    /**
     * Static accessors that the anonymous OnSubscribe classes use to reach the private fields.
     */
    static ApiClient getService(EmailSignatureService emailSignatureService) {
        return emailSignatureService.service;
    }

    static ItemRepository getItemRepository(EmailSignatureService emailSignatureService) {
        return emailSignatureService.itemRepository;
    }
}
