/*
 * Forwards a password-reset request for an email to the authentication service and delivers its
 * outcome on the Android main thread.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.services.AuthenticationService;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class RequestPasswordResetInteractor {

    private final AuthenticationService authenticationService;

    public RequestPasswordResetInteractor(AuthenticationService authenticationService) {
        this.authenticationService = authenticationService;
    }

    /**
     * The Boolean is whatever AuthenticationService.requestPasswordReset emits for this email.
     */
    public Single<Boolean> requestPasswordReset(String email) {
        // observeOn only moves where results and errors are delivered; the request itself runs
        // wherever the service schedules it.
        return this.authenticationService.requestPasswordReset(email)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
