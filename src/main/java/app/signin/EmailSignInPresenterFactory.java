/*
 * A Dagger factory for EmailSignInPresenter. get asks both providers for an interactor and a
 * SmartLockCompletion on every call, then passes them to the module's providePresenter through
 * newPresenter. create is a static alias for the constructor.
 */
package app.signin;

import auth.signin.SmartLockCompletion;
import auth.signin.EmailSignInInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class EmailSignInPresenterFactory implements Factory<EmailSignInPresenter> {
    private final EmailSignInModule module;
    private final Provider<EmailSignInInteractor> interactorProvider;
    private final Provider<SmartLockCompletion> smartLockProvider;

    public EmailSignInPresenterFactory(EmailSignInModule module,
                                       Provider<EmailSignInInteractor> interactorProvider,
                                       Provider<SmartLockCompletion> smartLockProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.smartLockProvider = smartLockProvider;
    }

    @Override
    public EmailSignInPresenter get() {
        return newPresenter(module, interactorProvider.get(), smartLockProvider.get());
    }

    public static EmailSignInPresenterFactory create(EmailSignInModule module,
                                                     Provider<EmailSignInInteractor> interactorProvider,
                                                     Provider<SmartLockCompletion> smartLockProvider) {
        return new EmailSignInPresenterFactory(module, interactorProvider, smartLockProvider);
    }

    public static EmailSignInPresenter newPresenter(EmailSignInModule module,
                                                    EmailSignInInteractor interactor,
                                                    SmartLockCompletion smartLock) {
        // Preconditions.checkNotNullFromProvides throws if providePresenter returns null, so
        // injection never receives a null presenter.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(interactor, smartLock));
    }
}
