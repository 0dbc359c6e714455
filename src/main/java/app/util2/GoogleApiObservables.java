/*
 * Wraps two Google API client operations as rx Singles that run only when subscribed and emit the
 * same client they were given. connectObservable waits for the connection attempt to finish, then
 * emits the client or fails. resultObservable starts a Google sign-out and emits the client from
 * the result callback.
 */
package app.util2;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.alviRel.haystack.communication.NoConnectionException;

import rx.Single;
import rx.SingleSubscriber;

public class GoogleApiObservables {
    public static Single<GoogleApiClient> connectObservable(final GoogleApiClient client) {
        return Single.create(new Single.OnSubscribe<GoogleApiClient>() {
            @Override
            public void call(SingleSubscriber<? super GoogleApiClient> subscriber) {
                // Blocks the subscribing thread, so the caller chooses the thread through the
                // scheduler it subscribes on.
                client.blockingConnect();
                // If client.isConnected() is false, the Single fails with NoConnectionException.
                if (client.isConnected()) {
                    subscriber.onSuccess(client);
                } else {
                    subscriber.onError(new NoConnectionException("GoogleApiClient connect failed", 0L));
                }
            }
        });
    }

    public static Single<GoogleApiClient> resultObservable(final GoogleApiClient client) {
        return Single.create(new Single.OnSubscribe<GoogleApiClient>() {
            @Override
            public void call(final SingleSubscriber<? super GoogleApiClient> subscriber) {
                Auth.GoogleSignInApi.signOut(client).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // Emits the client whatever Status the sign-out reports, so subscribers
                        // cannot tell success from failure through this Single.
                        subscriber.onSuccess(client);
                    }
                });
            }
        });
    }
}
