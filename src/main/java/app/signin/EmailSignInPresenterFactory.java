package app.signin;

import auth.signin.SmartLockCompletion;
import auth.signin.EmailSignInInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

/**
 * Each get() asks both providers for instances and builds a new presenter.
 */
public final class EmailSignInPresenterFactory implements Factory<EmailSignInPresenter> {
    private final EmailSignInModule component;
    private final Provider<EmailSignInInteractor> repositoryProvider;
    private final Provider<SmartLockCompletion> credentialProvider;

    public EmailSignInPresenterFactory(EmailSignInModule component,
                                       Provider<EmailSignInInteractor> repositoryProvider,
                                       Provider<SmartLockCompletion> credentialProvider) {
        this.component = component;
        this.repositoryProvider = repositoryProvider;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public EmailSignInPresenter get() {
        return newPresenter(component, repositoryProvider.get(), credentialProvider.get());
    }

    public static EmailSignInPresenterFactory create(EmailSignInModule component,
                                                     Provider<EmailSignInInteractor> repositoryProvider,
                                                     Provider<SmartLockCompletion> credentialProvider) {
        return new EmailSignInPresenterFactory(component, repositoryProvider, credentialProvider);
    }

    /**
     * The module supplies the presenter, so provider and credential come from the values it was
     * built with.
     */
    public static EmailSignInPresenter newPresenter(EmailSignInModule component,
                                                    EmailSignInInteractor repository,
                                                    SmartLockCompletion smartLock) {
        return Preconditions.checkNotNullFromProvides(component.providePresenter(repository, smartLock));
    }
}
