/*
 * Declares the injection component for the email sign-up screen and the module that builds its
 * presenter. The fragment passes a Module carrying the email and the saved presenter bundle to
 * Builder, builds the component and calls inject. The module then creates the presenter from the
 * two interactors and the email and restores its state from the bundle.
 */
package com.alviRel.haystack.ui.signIn.emailSignUp;

import com.alviRel.haystack.interactors.EmailSignUpWithSmartLockPromptInteractor;
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor;
import com.alviRel.haystack.ui.common.PresenterBundle;

public interface EmailSignUpComponent {
    void inject(EmailSignUpFragment fragment);

    interface Builder {
        Builder module(Module module);

        EmailSignUpComponent build();
    }

    class Module {
        private final String email;
        private final PresenterBundle presenterBundle;

        Module(PresenterBundle presenterBundle, String email) {
            this.presenterBundle = presenterBundle;
            this.email = email;
        }

        EmailSignUpPresenter providePresenter(
                EmailSignUpWithSmartLockPromptInteractor emailSignUpInteractor,
                FetchPasswordRulesInteractor fetchPasswordRulesInteractor) {
            EmailSignUpPresenter presenter = new EmailSignUpPresenter(
                    emailSignUpInteractor,
                    fetchPasswordRulesInteractor,
                    email);

            // Runs before the presenter is returned, so the saved state is in place before the
            // fragment first uses it.
            presenter.restoreState(presenterBundle);
            return presenter;
        }
    }
}
