package app.haystack.edit;

import app.ui.ActivityLauncher;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import app.util2.GoogleApiObservables;

import vc.i_2;
import vc.k_2;

/**
 * Wraps the gms credentials api.
 */
public class CredentialsClient {

    /**
     * Launches resolution intents and hands back their activity results for the request and save
     * flows.
     */
    private final ActivityLauncher resolver;
    private final Context context;
    private final o5.b_2 credentialsApi;


    public CredentialsClient(ActivityLauncher resolver, Context context, o5.b_2 credentialsApi) {
        this.resolver = resolver;
        this.context = context;
        this.credentialsApi = credentialsApi;
    }

    /**
     * Connects a fresh client, then deletes the credential. Success, cancel and interrupt all
     * complete with null, so callers cannot tell them apart. Any other status becomes an error
     * carrying the status message.
     */
    public i_2<Void> deleteCredential(final Credential credential) {
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(m5.a_2.b)
                .build())
                .v(Kc.a_2.c())
                .i(googleApiClient -> CredentialDeleter.delete(googleApiClient, credential))
                .i(status -> {
                    if (status.isSuccess()) {
                        return i_2.l(null);
                    } else {
                        if (status.isCanceled() || status.isInterrupted()) {
                            return i_2.l(null);
                        } else {
                            return i_2.h(new Exception(status.getStatusMessage()));
                        }
                    }
                });
    }

    /**
     * The request goes out from inside the body given to i_2.c, and its result is routed through
     * handleRequestResult.
     */
    public i_2<Credential> requestCredentialTask(final GoogleApiClient apiClient, final CredentialRequest request) {
        return i_2.c(new i_2.i_3<Credential>() {
                    @Override
                    public void d(k_2<? super Credential> subscriber) {
                        requestCredentialAsync(apiClient, request, subscriber);
                    }
                });
    }

    /**
     * When allowAutoSignIn is false, auto sign-in is turned off on the new client before the
     * request is sent.
     */
    public i_2<Credential> getCredential(final boolean allowAutoSignIn) {
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(m5.a_2.b)
                .build())
                .v(Kc.a_2.c())
                .i(googleApiClient -> requestCredentials(allowAutoSignIn, googleApiClient));
    }

    public i_2<Boolean> trySaveCredential(final Credential credential) {
        o5.c_2 options = new o5.c_2.a_2()
                .c()
                .b();
        // Unlike the delete and request flows, this client is built with the options created
        // above.
        return GoogleApiObservables.connectObservable(new GoogleApiClient.Builder(context)
                .addApi(m5.a_2.b, options)
                .build())
                .v(Kc.a_2.c())
                .i(googleApiClient -> saveCredential(credential, googleApiClient));
    }

    private i_2<Credential> requestCredentials(boolean allowAutoSignIn, GoogleApiClient apiClient) {
        CredentialRequest request = new CredentialRequest.Builder()
                .c(true)
                .setAccountTypes("https://accounts.google.com", "https://www.facebook.com")
                .build();
        if (!allowAutoSignIn) {
            // await() blocks until the call returns, so the request below is only sent afterwards.
            m5.a_2.e.disableAutoSignIn(apiClient).await();
        }
        return requestCredentialTask(apiClient, request);
    }

    /**
     * SIGN_IN_REQUIRED emits null rather than an error, so subscribers must accept a null
     * credential.
     */
    private void handleRequestResult(final k_2<? super Credential> subscriber, o5.a_2 result) {
        if (result.getStatus().isSuccess()) {
            subscriber.c(result.getCredential());
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
            subscriber.c(null);
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            // Request code 652 keeps this prompt's result apart from the save prompt, which uses
            // 653.
            resolver.startIntentSender(result.getStatus().getResolution().getIntentSender(), 652)
                    .i(activityResult -> {
                        if (activityResult.getResultCode() == Activity.RESULT_OK) {
                            // The chosen credential comes back as a parcelable extra under the gms
                            // credential key. Any result other than RESULT_OK becomes
                            // ResolutionRequiredException.
                            return i_2.l((Credential) activityResult.getData().getParcelableExtra("com.google.android.gms.credentials.Credential"));
                        } else {
                            return i_2.h(new ResolutionRequiredException());
                        }
                    })
                    .u(subscriber);
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
            // A cancelled request raises the same exception as a declined prompt.
            subscriber.b(new ResolutionRequiredException());
        } else {
            // Other failures carry only the status code's name as their message.
            subscriber.b(new Exception(CommonStatusCodes.getStatusCodeString(result.getStatus().getStatusCode())));
        }
    }

    private void requestCredentialAsync(GoogleApiClient apiClient, CredentialRequest request, final k_2<? super Credential> subscriber) {
        m5.a_2.e.request(apiClient, request).setResultCallback(new ResultCallback<o5.a_2>() {
            @Override
            public void onResult(o5.a_2 result) {
                handleRequestResult(subscriber, result);
            }
        });
    }

    private i_2<Boolean> saveCredential(Credential credential, GoogleApiClient apiClient) {
        return saveCredentialTask(apiClient, credential);
    }

    /**
     * Success emits true and a plain cancel emits false. When the status has a resolution, the
     * user is prompted and the emitted value is whether that prompt returned OK. Any other failure
     * errors with the status message.
     */
    private void handleSaveResult(k_2<? super Boolean> subscriber, Status status) {
        if (status.isSuccess()) {
            subscriber.c(true);
        } else if (status.hasResolution()) {
            resolver.startIntentSender(status.getResolution().getIntentSender(), 653)
                    .i(result -> i_2.l(result.isResultOk()))
                    .u(subscriber);
        } else if (status.isCanceled()) {
            subscriber.c(false);
        } else {
            subscriber.b(new Exception(status.getStatusMessage()));
        }
    }

    private void saveCredentialAsync(GoogleApiClient apiClient, Credential credential, final k_2<? super Boolean> subscriber) {
        credentialsApi.save(apiClient, credential)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        handleSaveResult(subscriber, status);
                    }
                });
    }

    private i_2<Boolean> saveCredentialTask(final GoogleApiClient apiClient, final Credential credential) {
        return i_2.c(new i_2.i_3<Boolean>() {
            @Override
            public void d(k_2<? super Boolean> subscriber) {
                saveCredentialAsync(apiClient, credential, subscriber);
            }
        });
    }

    private static class CredentialDeleter {

        public static i_2<Status> delete(final GoogleApiClient googleApiClient, final Credential credential) {
            return i_2.c(new i_2.i_3<Status>() {
                @Override
                public void d(k_2<? super Status> subscriber) {
                    CredentialResultCallback.bindCallback(subscriber, m5.a_2.e.delete(googleApiClient, credential));
                }
            });
        }
    }

    /**
     * Passes a pending result on to its subscriber, subject to the check in onResult.
     */
    private static class CredentialResultCallback<T extends Result> implements ResultCallback<T> {

        private final k_2<? super T> callback;

        private CredentialResultCallback(k_2<? super T> callback) {
            this.callback = callback;
        }

        static <T extends Result> void bindCallback(k_2<? super T> subscriber, PendingResult<T> result) {
            result.setResultCallback(new CredentialResultCallback<T>(subscriber));
        }

        @Override
        public void onResult(T t) {
            if (!callback.d()) {
                callback.c(t);
            }
        }
    }

    /**
     * Raised when a credential request ends without a credential: either the prompt returned a
     * non-OK result, or the status was CANCELED.
     */
    public static class ResolutionRequiredException extends Exception {
    }
}
