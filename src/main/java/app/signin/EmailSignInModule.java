package app.signin;

import app.model.ProviderIdentity;

import auth.signin.EmailSignInInteractor;
import auth.signin.SmartLockCompletion;

import com.google.firebase.auth.AuthCredential;

import mvp.Bundle2;

/**
 * Module of one EmailSignInFragment: the saved presenter state, the identity signing in and the
 * credential still to be linked, if any.
 */
public class EmailSignInModule {
    private final Bundle2 state;

    private final ProviderIdentity provider;

    private final AuthCredential credential;

    /**
     * credential is null when no other sign-in is pending. The presenter uses that null to choose
     * the header and the back destination.
     */
    public EmailSignInModule(final Bundle2 state, final ProviderIdentity provider,
                             final AuthCredential credential) {
        this.state = state;
        this.provider = provider;
        this.credential = credential;
    }

    EmailSignInPresenter providePresenter(final EmailSignInInteractor interactor,
                                          final SmartLockCompletion smartLock) {
        final EmailSignInPresenter presenter = new EmailSignInPresenter(
                interactor, smartLock, provider, credential);
        // Each call creates a fresh presenter and restores it from the same state.
        presenter.restoreState(state);
        return presenter;
    }
}
