/*
 * Wraps the Play services Credentials API in RxJava Singles for requesting, saving and deleting
 * saved sign-in credentials. Each public operation builds its own GoogleApiClient for the
 * Credentials API, connects it through GoogleApiObservables with subscription on the io scheduler,
 * then issues the API call. The call's asynchronous result callback is turned into a Single. When
 * a result needs user resolution, the system UI is launched through the ObservableIntentStarter,
 * and its activity result is converted back into a credential or a boolean. The request path
 * reports user cancellation as CancelledException.
 */
package com.alviRel.haystack.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.alviRel.haystack.ui.ObservableIntentStarter;
import app.util2.GoogleApiObservables;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class SmartLockService {
    /**
     * Launches resolution intent senders and delivers their activity results as Singles; both the
     * request and the save paths use it.
     */
    private final ObservableIntentStarter intentStarter;
    /**
     * Used only to build a new GoogleApiClient for each public operation.
     */
    private final Context context;

    public SmartLockService(ObservableIntentStarter intentStarter, Context context) {
        this.intentStarter = intentStarter;
        this.context = context;
    }

    /**
     * Single.create defers the lambda, so the delete call is issued only when the Single is
     * subscribed, once per subscription.
     */
    private static class RxCredentialsApi {
        public static Single<Status> deleteCredentialSingle(GoogleApiClient client, Credential credential) {
            return Single.create(subscriber -> subscribeDelete(client, credential, subscriber));
        }

        private static void subscribeDelete(GoogleApiClient client, Credential credential, SingleSubscriber subscriber) {
            RxPendingResult.attach(subscriber, Auth.CredentialsApi.delete(client, credential));
        }
    }

    /**
     * Turns a one-shot Play services result callback into a Single emission; failure statuses are
     * also emitted as successes, and later operators interpret them.
     */
    private static class RxPendingResult<T extends Result> implements ResultCallback<T> {
        static <T extends Result> void attach(SingleSubscriber<? super T> subscriber, PendingResult<T> pendingResult) {
            pendingResult.setResultCallback(new RxPendingResult<>(subscriber));
        }

        private final SingleSubscriber<? super T> subscriber;

        private RxPendingResult(SingleSubscriber<? super T> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onResult(T result) {
            // A callback that arrives after unsubscription is dropped, so nothing is emitted into
            // a disposed chain.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onSuccess(result);
            }
        }
    }

    /**
     * Success, cancellation and interruption all complete with a null value, so a cancelled delete
     * does not surface as an error; any other status fails with its status message.
     */
    private static Single resultFromStatus(Status status) {
        if (status.isSuccess() || status.isCanceled() || status.isInterrupted()) {
            return Single.just(null);
        } else {
            return Single.error(new Exception(status.getStatusMessage()));
        }
    }

    /**
     * The request accepts saved passwords as well as Google and Facebook account credentials.
     */
    private Single fetchCredentialFor(boolean disableAutoSignIn, GoogleApiClient client) {
        CredentialRequest credentialRequest = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE, IdentityProviders.FACEBOOK)
                .build();
        // Auto sign-in is turned off only when the argument is false; await() blocks the calling
        // thread until that call finishes, before the credential request is sent.
        if (!disableAutoSignIn) {
            Auth.CredentialsApi.disableAutoSignIn(client).await();
        }
        return fetchCredentialSingle(client, credentialRequest);
    }

    /**
     * RESULT_OK reads the credential from the Credential.EXTRA_KEY extra; any other result code,
     * such as the user backing out, fails with CancelledException.
     */
    private static Single credentialFromIntent(ObservableIntentStarter.IntentResult intentResult) {
        if (intentResult.getResultCode() == Activity.RESULT_OK) {
            Credential credential = intentResult.getData()
                    .getParcelableExtra(Credential.EXTRA_KEY);
            return Single.just(credential);
        } else {
            return Single.error(new CancelledException());
        }
    }

    /**
     * Every branch either completes the subscriber directly or, for the resolution case, hands it
     * to the intent chain, which completes it once the activity result arrives.
     */
    private void onCredentialResult(SingleSubscriber<? super Credential> subscriber,
                                    CredentialRequestResult credentialRequestResult) {
        if (credentialRequestResult.getStatus().isSuccess()) {
            // Credential was read without any user interaction
            subscriber.onSuccess(credentialRequestResult.getCredential());
        } else if (credentialRequestResult.getStatus().getStatusCode()
                == CommonStatusCodes.SIGN_IN_REQUIRED) {
            // Nothing to read, finish without a credential
            subscriber.onSuccess(null);
        } else if (credentialRequestResult.getStatus().getStatusCode()
                == CommonStatusCodes.RESOLUTION_REQUIRED) {
            // Let the user resolve the request and pick a credential
            intentStarter.startIntentSenderForResult(
                    credentialRequestResult.getStatus().getResolution().getIntentSender(),
                    652)
                    .flatMap(intentResult -> SmartLockService.credentialFromIntent(intentResult))
                    .subscribe(subscriber);
        } else if (credentialRequestResult.getStatus().getStatusCode()
                == CommonStatusCodes.CANCELED) {
            // User canceled it on sign in request
            subscriber.onError(new CancelledException());
        } else {
            // This message is the readable name of the status code, not the status message used on
            // the save and delete paths.
            subscriber.onError(new Exception(
                    // Other statuses
                    CommonStatusCodes.getStatusCodeString(credentialRequestResult.getStatus().getStatusCode())));
        }
    }

    /**
     * Success emits TRUE. When a resolution is offered, the user's choice comes back as TRUE or
     * FALSE, so declining is a normal FALSE result and not an error. Without a resolution, the
     * call fails with the status message.
     */
    private void onSaveResult(SingleSubscriber<? super Boolean> subscriber, Status status) {
        if (status.isSuccess()) {
            subscriber.onSuccess(Boolean.TRUE);
        } else if (status.hasResolution()) {
            intentStarter
                    .startIntentSenderForResult(
                            status.getResolution().getIntentSender(),
                            653)
                    .flatMap(intentResult -> SmartLockService.booleanFromIntent(intentResult))
                    .subscribe(subscriber);
        } else {
            subscriber.onError(new Exception(status.getStatusMessage()));
        }
    }

    /**
     * Connects a new client, deletes the credential, then passes the status through
     * resultFromStatus, so the Single completes with null on success, cancel or interrupt.
     */
    public Single<Void> deleteSavedCredential(Credential credential) {
        GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi((Api) Auth.CREDENTIALS_API)
                .build();
        return GoogleApiObservables
                .connectObservable(client)
                .subscribeOn(Schedulers.io())
                .flatMap(connectedClient -> deleteCredentialWithClient(credential, connectedClient))
                .flatMap(status -> SmartLockService.resultFromStatus(status));
    }

    /**
     * Plain forwarder that lets the flatMap use a method reference style call with a Status-typed
     * result.
     */
    private static Single<Status> deleteCredentialWithClient(Credential credential, GoogleApiClient connectedClient) {
        return RxCredentialsApi.deleteCredentialSingle(connectedClient, credential);
    }

    /**
     * The result callback fires asynchronously, and onCredentialResult decides how and when the
     * subscriber completes.
     */
    private void fetchCredentialAsync(GoogleApiClient client,
                                      CredentialRequest credentialRequest,
                                      SingleSubscriber<? super Credential> subscriber) {
        Auth.CredentialsApi.request(client, credentialRequest).setResultCallback(
                credentialRequestResult -> onCredentialResult(subscriber, credentialRequestResult)
        );
    }

    /**
     * Connects a new client and then runs fetchCredentialFor with it; the flag is passed through
     * unchanged.
     */
    public Single<Credential> requestCredential(boolean disableAutoSignIn) {
        GoogleApiClient apiClient = new GoogleApiClient.Builder(context)
                .addApi((Api) Auth.CREDENTIALS_API)
                .build();
        return GoogleApiObservables.connectObservable(apiClient)
                .subscribeOn(Schedulers.io())
                .flatMap(client -> fetchCredentialFor(disableAutoSignIn, client));
    }

    /**
     * Public so a caller that already holds a connected client can send its own request; nothing
     * is sent until the returned Single is subscribed.
     */
    public Single<Credential> fetchCredentialSingle(GoogleApiClient client,
                                                    CredentialRequest credentialRequest) {
        return Single.create(subscriber -> fetchCredentialAsync(client, credentialRequest, subscriber));
    }

    private Single saveCredentialWithClient(Credential credential, GoogleApiClient connectedClient) {
        return saveCredentialSingle(connectedClient, credential);
    }

    /**
     * The options force the save dialog to be enabled for this client before it connects, and the
     * save runs once the connection emits the client.
     */
    public Single<Boolean> saveCredential(Credential credential) {
        CredentialsOptions options = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();
        GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(Auth.CREDENTIALS_API, options)
                .build();
        return GoogleApiObservables
                .connectObservable(client)
                .subscribeOn(Schedulers.io())
                .flatMap(newClient -> saveCredentialWithClient(credential, newClient));
    }

    /**
     * Never fails: an OK result maps to TRUE and anything else to FALSE, so cancelling the save
     * dialog ends the save Single normally.
     */
    private static Single booleanFromIntent(ObservableIntentStarter.IntentResult intentResult) {
        return Single.just(intentResult.isOk()
                ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * The save result arrives asynchronously, and onSaveResult maps it to TRUE, FALSE or an error.
     */
    private void saveCredentialAsync(GoogleApiClient client,
                                     Credential credential,
                                     SingleSubscriber<? super Boolean> subscriber) {
        Auth.CredentialsApi
                .save(client, credential)
                .setResultCallback(status -> onSaveResult(subscriber, status));
    }

    /**
     * Deferred like the other create-based Singles, so the save is issued on subscription, once
     * per subscription.
     */
    private Single<Boolean> saveCredentialSingle(GoogleApiClient client,
                                                 Credential credential) {
        return Single.create(subscriber -> saveCredentialAsync(client, credential, subscriber));
    }

    /**
     * Distinct type so callers can tell a user cancelling credential selection apart from real
     * failures.
     */
    public static class CancelledException extends Exception {}
}
