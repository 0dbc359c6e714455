/*
 * Builds the sign-in presenter and the matching identity provider for one sign-in screen from the
 * three values held since construction. signInPresenter gives the presenter the earlier response
 * and then restores the saved state on it. identityProvider switches on the chosen provider's id
 * to return one of three provider objects passed in, which the factory methods below create. The
 * result has the IdentityProvider type that signInPresenter takes.
 */
package app.signin2;

import android.app.Application;

import app.model.ProviderIdentity;
import app.ui.ActivityLauncher;

import auth.OAuthProviderFactory;

import auth.signin.SignInProviderResolver;
import auth.signin.ProviderSignInInteractor;
import auth.signin.SmartLockCompletion;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import com.alviRel.haystack.ui.signIn.providers.IdpResponse;
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider;

import kotlinx.coroutines.Dispatchers;

import mvp.Bundle2;

/**
 * Module of one SignInFragment: the saved presenter state, the provider chosen for this screen
 * and an optional earlier IdpResponse.
 */
public class SignInModule {
    /**
     * Read only in signInPresenter, where it is applied to each new presenter.
     */
    private final Bundle2 state;

    /**
     * Only its provider id is read, to choose the identity provider.
     */
    private final ProviderIdentity provider;

    /**
     * Handed unchanged to every presenter as its first constructor argument.
     */
    private final IdpResponse previousResponse;

    public SignInModule(
            final Bundle2 state,
            final ProviderIdentity provider,
            final IdpResponse previousResponse) {
        this.state = state;
        this.provider = provider;
        this.previousResponse = previousResponse;
    }

    SignInPresenter signInPresenter(
            final IdentityProvider identityProvider,
            final ProviderSignInInteractor signInUseCase,
            final SmartLockCompletion smartLockCompletion,
            final SignInProviderResolver providerResolver) {
        final SignInPresenter presenter = new SignInPresenter(
                previousResponse,
                identityProvider,
                signInUseCase,
                smartLockCompletion,
                providerResolver);

        // Runs after construction, so the caller always gets a presenter already carrying the
        // saved state.
        presenter.restoreState(state);

        return presenter;
    }

    /**
     * Picks the provider matching this screen's ProviderID; HAYSTACK has no identity provider and
     * throws.
     */
    IdentityProvider identityProvider(
            final GoogleProvider googleProvider,
            final FacebookProvider facebookProvider,
            final MicrosoftProvider microsoftProvider) {
        // Switching on an enum throws NullPointerException if getProviderId returns null, before
        // any case is checked.
        switch (provider.getProviderId()) {
            case GOOGLE:
                return googleProvider;
            case FACEBOOK:
                return facebookProvider;
            case MICROSOFT:
                return microsoftProvider;
            default:
                // Any id other than the three listed cases lands here, and the message names it.
                throw new UnsupportedOperationException(
                        "There is no provider for " + provider.getProviderId());
        }
    }

    /**
     * Returns a new instance on each call.
     */
    FacebookProvider facebookProvider() {
        return new FacebookProvider();
    }

    GoogleProvider googleProvider(final Application application,
                                  final ActivityLauncher activityLauncher) {
        // A new GoogleProvider is built on each call, from the application and launcher supplied.
        return new GoogleProvider(application, activityLauncher);
    }

    MicrosoftProvider microsoftProvider(final FirebaseAuth firebaseAuth) {
        // The provider's default OAuth factory and dispatcher, spelled out for Java.
        return new MicrosoftProvider(firebaseAuth, new OAuthProviderFactory(firebaseAuth), Dispatchers.getDefault());
    }
}
