/*
 * Supplies the provider sign-in presenter and the concrete identity-provider objects for one
 * sign-in screen. It carries the chosen model Provider, the previous IdpResponse and the saved
 * presenter bundle from the fragment. selectProvider maps the model's provider id to the Google or
 * Facebook implementation, and providePresenter receives that implementation along with three
 * interactors.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import android.app.Application;

import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.interactors.ProviderSignInInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.ObservableIntentStarter;
import com.alviRel.haystack.ui.common.PresenterBundle;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;

public class ProviderSignInModule {
    /**
     * The model Provider; only its id is read, in selectProvider.
     */
    private final Provider provider;
    private final IdpResponse idpResponse;
    private final PresenterBundle presenterBundle;

    public ProviderSignInModule(
            PresenterBundle presenterBundle,
            Provider provider,
            IdpResponse idpResponse) {
        this.presenterBundle = presenterBundle;
        this.provider = provider;
        this.idpResponse = idpResponse;
    }

    /**
     * The provider parameter is the sign-in implementation type, not the model Provider, and it
     * hides the field of the same name inside this method.
     */
    ProviderSignInPresenter providePresenter(
            com.alviRel.haystack.ui.signIn.providers.Provider provider,
            ProviderSignInInteractor providerSignInInteractor,
            SmartLockSaveCredentialInteractor smartLockSaveCredentialInteractor,
            FetchPreferredProviderInteractor fetchPreferredProviderInteractor) {
        ProviderSignInPresenter presenter = new ProviderSignInPresenter(
                idpResponse,
                provider,
                providerSignInInteractor,
                smartLockSaveCredentialInteractor,
                fetchPreferredProviderInteractor);

        // State is restored before the presenter is returned, so it is in place before the
        // fragment uses it.
        presenter.restoreState(presenterBundle);

        return presenter;
    }

    com.alviRel.haystack.ui.signIn.providers.Provider selectProvider(
            GoogleProvider googleProvider,
            FacebookProvider facebookProvider) {
        String providerId = this.provider.getProviderId();
        // Matches the id exactly: "google.com" yields Google and "facebook.com" yields Facebook.
        // Any other id, including null, throws UnsupportedOperationException.
        if ("google.com".equals(providerId)) {
            return googleProvider;
        } else if ("facebook.com".equals(providerId)) {
            return facebookProvider;
        } else {
            throw new UnsupportedOperationException(
                    "There is no provider for " + providerId);
        }
    }

    /**
     * Returns a new FacebookProvider on every call.
     */
    FacebookProvider provideFacebookProvider() {
        return new FacebookProvider();
    }

    GoogleProvider provideGoogleProvider(Application application,
                                         ObservableIntentStarter intentStarter) {
        return new GoogleProvider(application, intentStarter);
    }
}
