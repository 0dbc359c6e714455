package app.login.ui;

import auth.signin.CredentialSaver;
import auth.signin.PasswordRuleValidator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for SignUpPresenter. Each get() pulls fresh values from both providers and calls the
 * module's createPresenter again.
 */
public final class EmailPresenterProvider implements Factory<SignUpPresenter> {
    private final Provider<CredentialSaver> accountProvider;
    private final SignUpPresenterFactory module;
    private final Provider<PasswordRuleValidator> sessionProvider;

    public EmailPresenterProvider(SignUpPresenterFactory module, Provider<CredentialSaver> provider, Provider<PasswordRuleValidator> provider2) {
        this.module = module;
        this.accountProvider = provider;
        this.sessionProvider = provider2;
    }

    public static EmailPresenterProvider create(SignUpPresenterFactory module, Provider<CredentialSaver> provider, Provider<PasswordRuleValidator> provider2) {
        return new EmailPresenterProvider(module, provider, provider2);
    }

    public static SignUpPresenter provide(SignUpPresenterFactory module, CredentialSaver account, PasswordRuleValidator session) {
        // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(account, session));
    }

    @Override
    public SignUpPresenter get() {
        return provide(module, accountProvider.get(), sessionProvider.get());
    }
}
