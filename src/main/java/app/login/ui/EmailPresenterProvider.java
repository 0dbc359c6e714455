/*
 * Dagger factory for SignUpPresenter: get pulls a CredentialSaver and a PasswordRuleValidator from
 * their providers and passes them, with the SignUpPresenterFactory module, to the static provide,
 * which calls createPresenter. Nothing is cached, so each get runs createPresenter again, and the
 * dependencies are fetched at get time, not at construction.
 */
package app.login.ui;

import auth.signin.CredentialSaver;
import auth.signin.PasswordRuleValidator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmailPresenterProvider implements Factory<SignUpPresenter> {
    private final Provider<CredentialSaver> credentialSaverProvider;
    private final SignUpPresenterFactory module;
    private final Provider<PasswordRuleValidator> passwordRuleValidatorProvider;

    public EmailPresenterProvider(SignUpPresenterFactory module, Provider<CredentialSaver> credentialSaverProvider, Provider<PasswordRuleValidator> passwordRuleValidatorProvider) {
        this.module = module;
        this.credentialSaverProvider = credentialSaverProvider;
        this.passwordRuleValidatorProvider = passwordRuleValidatorProvider;
    }

    public static EmailPresenterProvider create(SignUpPresenterFactory module, Provider<CredentialSaver> credentialSaverProvider, Provider<PasswordRuleValidator> passwordRuleValidatorProvider) {
        return new EmailPresenterProvider(module, credentialSaverProvider, passwordRuleValidatorProvider);
    }

    /**
     * Usable directly when the instances are already at hand; get routes through it as well.
     */
    public static SignUpPresenter provide(SignUpPresenterFactory module, CredentialSaver credentialSaver, PasswordRuleValidator passwordRuleValidator) {
        // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(credentialSaver, passwordRuleValidator));
    }

    @Override
    public SignUpPresenter get() {
        return provide(module, credentialSaverProvider.get(), passwordRuleValidatorProvider.get());
    }
}
