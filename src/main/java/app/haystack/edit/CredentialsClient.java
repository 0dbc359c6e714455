/*
 * Bridges the Google Play services credentials API to RxJava Singles for reading, saving and
 * deleting stored sign-in credentials. Each public read, save and delete method builds a fresh
 * GoogleApiClient for the credentials API and obtains it through
 * GoogleApiObservables.connectObservable, subscribed on the io scheduler, before issuing the call.
 * Pending gms results reach the Single through result callbacks. When a status carries a
 * resolution, the ActivityLauncher starts its intent sender and the activity result decides what
 * is emitted. Nothing runs until the returned Single is subscribed.
 */
package app.haystack.edit;

import app.ui.ActivityLauncher;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import app.util2.GoogleApiObservables;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

/**
 * Wraps the gms credentials api.
 */
public class CredentialsClient {

    /**
     * Starts resolution intents for request and save results, and hands the activity result back
     * as a Single.
     */
    private final ActivityLauncher resolver;
    private final Context context;
    /**
     * Used only for save. Request, delete and disableAutoSignIn go through the static
     * Auth.CredentialsApi instead.
     */
    private final CredentialsApi credentialsApi;


    public CredentialsClient(ActivityLauncher resolver, Context context, CredentialsApi credentialsApi) {
        this.resolver = resolver;
        this.context = context;
        this.credentialsApi = credentialsApi;
    }

    /**
     * Emits null on success, and also when the delete status is canceled or interrupted. Callers
     * therefore only see an error for other failures, and that error carries the status message.
     */
    public Single<Void> deleteCredential(final Credential credential) {
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(Auth.CREDENTIALS_API)
                .build())
                .subscribeOn(Schedulers.io())
                .flatMap(googleApiClient -> CredentialDeleter.delete(googleApiClient, credential))
                .flatMap(status -> {
                    if (status.isSuccess()) {
                        return Single.just(null);
                    } else {
                        if (status.isCanceled() || status.isInterrupted()) {
                            return Single.just(null);
                        } else {
                            return Single.error(new Exception(status.getStatusMessage()));
                        }
                    }
                });
    }

    /**
     * The request goes out from inside the body given to Single.create, and its result is routed through
     * handleRequestResult.
     */
    public Single<Credential> requestCredentialTask(final GoogleApiClient apiClient, final CredentialRequest request) {
        return Single.create(new Single.OnSubscribe<Credential>() {
                    @Override
                    public void call(SingleSubscriber<? super Credential> subscriber) {
                        requestCredentialAsync(apiClient, request, subscriber);
                    }
                });
    }

    /**
     * When allowAutoSignIn is false, automatic sign-in is turned off on the connected client
     * before the credential request is sent.
     */
    public Single<Credential> getCredential(final boolean allowAutoSignIn) {
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(Auth.CREDENTIALS_API)
                .build())
                .subscribeOn(Schedulers.io())
                .flatMap(googleApiClient -> requestCredentials(allowAutoSignIn, googleApiClient));
    }

    /**
     * Sets forceEnableSaveDialog on the client options for the credentials API. Emits true when
     * the credential is saved, false when the save is canceled, or the outcome of the resolution
     * UI.
     */
    public Single<Boolean> trySaveCredential(final Credential credential) {
        CredentialsOptions options = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(Auth.CREDENTIALS_API, options)
                .build())
                .subscribeOn(Schedulers.io())
                .flatMap(googleApiClient -> saveCredential(credential, googleApiClient));
    }

    /**
     * The request accepts password credentials and the two listed account types.
     */
    private Single<Credential> requestCredentials(boolean allowAutoSignIn, GoogleApiClient apiClient) {
        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes("https://accounts.google.com", "https://www.facebook.com")
                .build();
        if (!allowAutoSignIn) {
            // await blocks the current thread until the disable call finishes, so the request
            // below is only sent once auto sign-in is off.
            Auth.CredentialsApi.disableAutoSignIn(apiClient).await();
        }
        return requestCredentialTask(apiClient, request);
    }

    /**
     * Maps the request status to one emission: the credential on success, null when sign-in is
     * required, the credential chosen through the resolution UI, or an error for every other
     * status.
     */
    private void handleRequestResult(final SingleSubscriber<? super Credential> subscriber, CredentialRequestResult result) {
        if (result.getStatus().isSuccess()) {
            subscriber.onSuccess(result.getCredential());
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
            // SIGN_IN_REQUIRED is not treated as an error: the subscriber gets a null credential,
            // which callers must handle.
            subscriber.onSuccess(null);
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            // Request code 652 is passed to the launcher. A RESULT_OK activity result yields the
            // Credential parcelable read from the data extra; any other result code gives a
            // ResolutionRequiredException.
            resolver.startIntentSenderForResult(result.getStatus().getResolution().getIntentSender(), 652)
                    .flatMap(activityResult -> {
                        if (activityResult.getResultCode() == Activity.RESULT_OK) {
                            return Single.just((Credential) activityResult.getData().getParcelableExtra("com.google.android.gms.credentials.Credential"));
                        } else {
                            return Single.error(new ResolutionRequiredException());
                        }
                    })
                    .subscribe(subscriber);
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
            // A canceled request is reported with the same ResolutionRequiredException as a
            // declined resolution, so the two cases look alike to callers.
            subscriber.onError(new ResolutionRequiredException());
        } else {
            // Any other status code becomes a plain Exception whose message is that code's name
            // from CommonStatusCodes.
            subscriber.onError(new Exception(CommonStatusCodes.getStatusCodeString(result.getStatus().getStatusCode())));
        }
    }

    private void requestCredentialAsync(GoogleApiClient apiClient, CredentialRequest request, final SingleSubscriber<? super Credential> subscriber) {
        // The callback runs when the gms result arrives and hands it to handleRequestResult, which
        // decides the emission.
        Auth.CredentialsApi.request(apiClient, request).setResultCallback(new ResultCallback<CredentialRequestResult>() {
            @Override
            public void onResult(CredentialRequestResult result) {
                handleRequestResult(subscriber, result);
            }
        });
    }

    private Single<Boolean> saveCredential(Credential credential, GoogleApiClient apiClient) {
        return saveCredentialTask(apiClient, credential);
    }

    /**
     * hasResolution is checked before isCanceled, so a status that has a resolution always goes to
     * the resolution UI. Request code 653 is passed, and the emitted Boolean is the activity
     * result's isOk().
     */
    private void handleSaveResult(SingleSubscriber<? super Boolean> subscriber, Status status) {
        if (status.isSuccess()) {
            subscriber.onSuccess(true);
        } else if (status.hasResolution()) {
            resolver.startIntentSenderForResult(status.getResolution().getIntentSender(), 653)
                    .flatMap(result -> Single.just(result.isOk()))
                    .subscribe(subscriber);
        } else if (status.isCanceled()) {
            // A canceled save without a resolution emits false rather than an error.
            subscriber.onSuccess(false);
        } else {
            subscriber.onError(new Exception(status.getStatusMessage()));
        }
    }

    private void saveCredentialAsync(GoogleApiClient apiClient, Credential credential, final SingleSubscriber<? super Boolean> subscriber) {
        credentialsApi.save(apiClient, credential)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        handleSaveResult(subscriber, status);
                    }
                });
    }

    /**
     * The save call is issued on subscribe, so each subscription sends its own save.
     */
    private Single<Boolean> saveCredentialTask(final GoogleApiClient apiClient, final Credential credential) {
        return Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> subscriber) {
                saveCredentialAsync(apiClient, credential, subscriber);
            }
        });
    }

    /**
     * Turns a delete call into a Single of the raw Status. The status is emitted as is and judged
     * later by deleteCredential.
     */
    private static class CredentialDeleter {

        public static Single<Status> delete(final GoogleApiClient googleApiClient, final Credential credential) {
            return Single.create(new Single.OnSubscribe<Status>() {
                @Override
                public void call(SingleSubscriber<? super Status> subscriber) {
                    CredentialResultCallback.bindCallback(subscriber, Auth.CredentialsApi.delete(googleApiClient, credential));
                }
            });
        }
    }

    /**
     * Adapts a gms PendingResult callback to a SingleSubscriber, generic over the result type.
     */
    private static class CredentialResultCallback<T extends Result> implements ResultCallback<T> {

        private final SingleSubscriber<? super T> callback;

        private CredentialResultCallback(SingleSubscriber<? super T> callback) {
            this.callback = callback;
        }

        static <T extends Result> void bindCallback(SingleSubscriber<? super T> subscriber, PendingResult<T> result) {
            result.setResultCallback(new CredentialResultCallback<T>(subscriber));
        }

        @Override
        public void onResult(T t) {
            // Delivery is skipped when the subscriber has already unsubscribed, so a result that
            // arrives late is dropped.
            if (!callback.isUnsubscribed()) {
                callback.onSuccess(t);
            }
        }
    }

    /**
     * Signals that the user declined a resolution or that the credential request was canceled.
     */
    public static class ResolutionRequiredException extends Exception {
    }
}
