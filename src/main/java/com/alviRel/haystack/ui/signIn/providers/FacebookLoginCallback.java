/*
 * Turns the Facebook login callbacks into one result on an RxJava SingleEmitter. A successful
 * login is rejected if the email permission was declined; otherwise a Graph "me" request fetches
 * the email, and the access token becomes a Firebase Facebook credential inside an IdpResponse. A
 * cancel becomes a ResolutionRequiredException, SDK errors pass through unchanged, and nothing is
 * emitted once the emitter is disposed.
 */
package com.alviRel.haystack.ui.signIn.providers;

import app.haystack.edit.CredentialsClient;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.firebase.auth.FacebookAuthProvider;

import org.json.JSONException;

import java.util.Set;

import app.util2.AppLogger;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * The callback invoked when user attempts log into Facebook.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookProvider provider;
    final SingleEmitter<IdpResponse> emitter;

    FacebookLoginCallback(FacebookProvider provider, SingleEmitter<IdpResponse> emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // If the subscriber has already gone away, neither the permission check nor the Graph
        // request runs.
        if (emitter.isDisposed()) {
            return;
        }

        Set<String> declinedPermissions = loginResult.getAccessToken().getDeclinedPermissions();
        if (declinedPermissions.contains("email")) {
            AppLogger.debug("Facebook user did not grant the email permission");
            emitter.onError(new FacebookProvider.PermissionDeniedException());
            return;
        }

        // This callback runs after executeAsync returns, so the emitter may be disposed in
        // between; each branch checks again before it emits.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            FacebookRequestError error = response.getError();
            if (error != null) {
                AppLogger.error("Facebook error: " + error.getErrorMessage());
                if (!emitter.isDisposed()) {
                    emitter.onError(error.getException());
                }
            }
            else {
                String email;
                try {
                    // getString throws when the key is absent, and that is how a user without an
                    // email is detected.
                    email = object.getString("email");
                }
                catch (JSONException e) {
                    AppLogger.debug("Facebook user doesn't have an email address");
                    if (!emitter.isDisposed()) {
                        emitter.onError(new FacebookProvider.NoEmailException());
                    }
                    return;
                }
                IdpResponse idpResponse = new IdpResponse(ProviderID.FACEBOOK, email,
                    FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(idpResponse);
                }
            }
        });
        Bundle params = new Bundle();
        // Id, name and email are requested, but only email is read from the response.
        params.putString("fields", "id,name,email");
        request.setParameters(params);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        AppLogger.debug("Facebook sign in cancelled");
        if (!emitter.isDisposed()) {
            // A cancel is reported with the same ResolutionRequiredException the Google flow uses
            // for a cancelled sign-in.
            emitter.onError(new CredentialsClient.ResolutionRequiredException());
        }
    }

    @Override
    public void onError(FacebookException error) {
        AppLogger.errorWithException("Could not sign in with Facebook", error);
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        }
    }
}
