/*
 * Builds the sign-in objects from their dependencies, and each method constructs a new instance
 * with new, so every call yields a fresh object. SmartLockService needs the intent starter and the
 * Application, and the save-credential interactor in turn needs that service, so the starter must
 * exist before the service and the service before the interactor.
 */
package com.alviRel.haystack.ui.signIn;

import android.app.Application;

import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.SmartLockService;
import com.alviRel.haystack.ui.ObservableIntentStarter;

public class SignInModule {

    ObservableIntentStarter provideObservableIntentStarter() {
        return new ObservableIntentStarter();
    }

    FetchSignInProvidersInteractor provideFetchSignInProvidersInteractor(AuthenticationService authenticationService) {
        return new FetchSignInProvidersInteractor(authenticationService);
    }

    SmartLockSaveCredentialInteractor provideSmartLockSaveCredentialInteractor(SmartLockService smartLockService) {
        return new SmartLockSaveCredentialInteractor(smartLockService);
    }

    SmartLockService provideSmartLockService(ObservableIntentStarter intentStarter, Application application) {
        return new SmartLockService(intentStarter, application);
    }
}
