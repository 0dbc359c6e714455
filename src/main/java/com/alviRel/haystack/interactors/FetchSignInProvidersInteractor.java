/*
 * Fetches the list of sign-in providers registered for an email from the authentication service
 * and hands the result to the main thread.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.services.AuthenticationService;

import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class FetchSignInProvidersInteractor {

    private final AuthenticationService authenticationService;

    public FetchSignInProvidersInteractor(AuthenticationService authenticationService) {
        this.authenticationService = authenticationService;
    }

    public Single<List<Provider>> fetchSignInProviders(String email) {
        // Only the delivery thread changes; list contents and errors pass through as emitted.
        return this.authenticationService.getProviders(email)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
