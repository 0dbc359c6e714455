package app.haystack.edit;

import Ac.b_2;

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

import vc.e_2;
import vc.l_2;

public class EmailSignatureService {

    private final ApiClient service;
    private final ItemRepository session;
    private final ContactActions signatureStore;

    public EmailSignatureService(ApiClient service, ItemRepository session, ContactActions signatureStore) {
        this.service = service;
        this.session = session;
        this.signatureStore = signatureStore;
    }

    /**
     * Reads through the repository only; the API is not called.
     */
    public e_2<CardConfig> loadSignature(long profileId) {
        return session.observeBookmarks(profileId);
    }

    /**
     * The stream built here is passed to O(...) with one handler that ignores the value and one
     * that logs failures. That same object is then returned to the caller.
     */
    public e_2<EmailSignatureRequest> requestSignature(final long cardId) {
        e_2<EmailSignatureRequest> observable = e_2.o(new e_2.a_2<EmailSignatureRequest>() {
            @Override
            public void d(l_2<? super EmailSignatureRequest> subscriber) {
                try {
                    subscriber.f(getService(EmailSignatureService.this).getEmailSignatureRequest(cardId));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.b(e);
                }
            }
        }).S(Kc.a_2.c()).a();
        observable.O(new b_2<EmailSignatureRequest>() {
            @Override
            public void d(EmailSignatureRequest card) {
            }
        }, new b_2<Throwable>() {
            @Override
            public void d(Throwable throwable) {
                AppLogger.error("Could not request email signature");
            }
        });
        return observable;
    }

    public e_2<Boolean> notifyAdmin(final long profileId) {

        e_2<Boolean> observable = e_2.o(new e_2.a_2<Boolean>() {
            @Override
            public void d(l_2<? super Boolean> subscriber) {
                Profile profile = getSession(EmailSignatureService.this).getBarcodeDetails(profileId);
                // An unknown profile id completes with no value and without calling the API.
                if (profile == null) {
                    subscriber.onCompleted();
                    return;
                }
                // The profile's byline, email and title fill the resource's placeholders in that
                // order, so the string resource must list its placeholders in the same order.
                String message = AppResources.getString(ResourceIdsPrimary.signature_request_message, profile.getMainByline2(), profile.getEmail(), profile.getMainTitle());
                final EmailMessage emailMessage = new EmailMessage(profile.getUpdatedAt(), message, "support+enablesignatures@company.example");
                try {
                    subscriber.f(getService(EmailSignatureService.this).updateEmail(emailMessage));
                    subscriber.onCompleted();
                } catch (ApiException e) {
                    subscriber.b(e);
                }

            }
        }).S(Kc.a_2.c()).a();

        // The value handler does nothing; only failures leave a trace, through the logger below.
        observable.O(new b_2<Boolean>() {
            @Override
            public void d(Boolean done) {

            }
        }, new b_2<Throwable>() {
            @Override
            public void d(Throwable throwable) {
                AppLogger.error("Could not notify admin");
            }
        });

        return observable;
    }

    /**
     * Static accessors through which the anonymous bodies above reach the private fields.
     */
    static ApiClient getService(EmailSignatureService emailSignatureService) {
        return emailSignatureService.service;
    }

    static ItemRepository getSession(EmailSignatureService emailSignatureService) {
        return emailSignatureService.session;
    }
}
