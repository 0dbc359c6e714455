/*
 * Declares the component for the email sign-in screen, which injects an EmailSignInFragment once
 * its Builder has received a Module. The Module carries the saved PresenterBundle, the Provider
 * being signed into and an optional Firebase credential. Its createPresenter combines these with
 * the interactors into an EmailSignInPresenter whose state is restored from the bundle.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import com.google.firebase.auth.AuthCredential;
import com.alviRel.haystack.interactors.EmailSignInInteractor;
import com.alviRel.haystack.interactors.RequestPasswordResetInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;
import com.alviRel.haystack.model.Provider;
import com.alviRel.haystack.ui.common.PresenterBundle;

public interface EmailSignInComponent {

    void inject(EmailSignInFragment fragment);

    interface Builder {

        Builder module(Module module);

        EmailSignInComponent build();
    }

    class Module {
        private final PresenterBundle presenterBundle;

        private final Provider provider;

        /**
         * Null when the fragment had no IdpResponse. The presenter reads null as no conflict: it
         * hides the banner and routes back instead of finishing.
         */
        private final AuthCredential credential;

        public Module(final PresenterBundle presenterBundle, final Provider provider,
                      final AuthCredential credential) {
            this.presenterBundle = presenterBundle;
            this.provider = provider;
            this.credential = credential;
        }

        EmailSignInPresenter createPresenter(final EmailSignInInteractor interactor,
                                             final SmartLockSaveCredentialInteractor smartLockInteractor,
                                             final RequestPasswordResetInteractor resetPasswordInteractor) {
            // The reset password interactor is not passed to the presenter
            final EmailSignInPresenter presenter = new EmailSignInPresenter(
                    interactor, smartLockInteractor, provider, credential);
            presenter.restoreState(presenterBundle);

            return presenter;
        }
    }
}
