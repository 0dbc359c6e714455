package com.google.android.gms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Play services app (not on this host) behind the Google API client: a client
 * connects, its calls (Google sign-in's sign-out) succeed, and Smart Lock's Credentials API keeps the
 * credentials the app saves on this device. A request answers the last saved credential of the kinds
 * it asks for, or "sign-in required" when none is saved; after disableAutoSignIn it offers it on the
 * credential picker (started for a result) until the next save. Robolectric shadows, loaded for every
 * run through src/test/resources/robolectric.properties.
 */
public final class StandInPlayServices {

    /** What Play services keep on a device (an application): the saved credentials, and whether auto sign-in is off. */
    private static final class Device {
        final List<Credential> saved = new ArrayList<>();
        boolean autoSignInOff;
    }

    private static final Map<Context, Device> devices = new WeakHashMap<>();

    private static Device device(GoogleApiClient client) {
        return devices.computeIfAbsent(client.getContext().getApplicationContext(), context -> new Device());
    }

    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    public static class Client {

        @Implementation
        protected ConnectionResult blockingConnect() {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Implementation
        protected boolean isConnected() {
            return true;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        @Implementation
        protected BaseImplementation.ApiMethodImpl execute(BaseImplementation.ApiMethodImpl call) {
            call.setResult(Status.RESULT_SUCCESS);
            return call;
        }
    }

    @Implements(className = "com.google.android.gms.internal.auth-api.zbl", isInAndroidSdk = false)
    public static class Credentials {

        @Implementation
        protected PendingResult<Status> save(GoogleApiClient client, Credential credential) {
            synchronized (devices) {
                delete(client, credential);
                device(client).saved.add(credential);
                device(client).autoSignInOff = false;
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> delete(GoogleApiClient client, Credential credential) {
            synchronized (devices) {
                device(client).saved.removeIf(kept -> kept.getId().equals(credential.getId())
                        && Objects.equals(kept.getAccountType(), credential.getAccountType()));
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<Status> disableAutoSignIn(GoogleApiClient client) {
            synchronized (devices) {
                device(client).autoSignInOff = true;
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }

        @Implementation
        protected PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
            Credential found = null;
            boolean pick;
            synchronized (devices) {
                for (Credential kept : device(client).saved) {
                    if (kept.getAccountType() == null ? request.isPasswordLoginSupported()
                            : request.getAccountTypesSet().contains(kept.getAccountType())) {
                        found = kept;
                    }
                }
                pick = device(client).autoSignInOff;
            }
            Credential answer = found;
            Status status = answer == null ? new Status(CommonStatusCodes.SIGN_IN_REQUIRED)
                    : !pick ? Status.RESULT_SUCCESS
                    : new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, PendingIntent.getActivity(
                            client.getContext(), 0, new Intent("com.google.android.gms.auth.api.credentials.PICKER")
                                    .putExtra(Credential.EXTRA_KEY, answer), PendingIntent.FLAG_IMMUTABLE));
            return PendingResults.immediatePendingResult(new CredentialRequestResult() {
                @Override
                public Credential getCredential() {
                    return status.isSuccess() ? answer : null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            });
        }
    }
}
