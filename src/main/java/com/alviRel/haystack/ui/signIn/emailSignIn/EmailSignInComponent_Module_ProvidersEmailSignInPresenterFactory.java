/*
 * Supplies EmailSignInPresenter instances through Dagger's Factory interface for an
 * EmailSignInComponent.Module. get() takes one object from each of the three interactor providers
 * and passes them, with the module, to providePresenter, which delegates to the module's
 * createPresenter. A null presenter makes checkNotNullFromProvides throw a NullPointerException.
 * create is a static shorthand for the constructor.
 */
package com.alviRel.haystack.ui.signIn.emailSignIn;

import com.alviRel.haystack.interactors.EmailSignInInteractor;
import com.alviRel.haystack.interactors.RequestPasswordResetInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module and one Provider for each createPresenter parameter. The providers are read
 * only inside get(), never in the constructor.
 */
public final class EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory implements Factory<EmailSignInPresenter> {
    private final EmailSignInComponent.Module module;

    private final Provider<EmailSignInInteractor> interactorProvider;

    private final Provider<SmartLockSaveCredentialInteractor> smartLockInteractorProvider;

    private final Provider<RequestPasswordResetInteractor> resetPasswordInteractorProvider;

    public EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory(
            final EmailSignInComponent.Module module,
            final Provider<EmailSignInInteractor> interactorProvider,
            final Provider<SmartLockSaveCredentialInteractor> smartLockInteractorProvider,
            final Provider<RequestPasswordResetInteractor> resetPasswordInteractorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.smartLockInteractorProvider = smartLockInteractorProvider;
        this.resetPasswordInteractorProvider = resetPasswordInteractorProvider;
    }

    @Override
    public EmailSignInPresenter get() {
        // Each get() asks every provider again, so whether the same interactor objects are reused
        // depends on those providers.
        return providePresenter(module, interactorProvider.get(), smartLockInteractorProvider.get(), resetPasswordInteractorProvider.get());
    }

    public static EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory create(
            final EmailSignInComponent.Module module,
            final Provider<EmailSignInInteractor> interactorProvider,
            final Provider<SmartLockSaveCredentialInteractor> smartLockInteractorProvider,
            final Provider<RequestPasswordResetInteractor> resetPasswordInteractorProvider) {
        return new EmailSignInComponent_Module_ProvidersEmailSignInPresenterFactory(module, interactorProvider, smartLockInteractorProvider, resetPasswordInteractorProvider);
    }

    /**
     * Static, so a presenter can be built from an existing module and interactors without creating
     * the factory.
     */
    public static EmailSignInPresenter providePresenter(final EmailSignInComponent.Module instance,
                                                        final EmailSignInInteractor interactor,
                                                        final SmartLockSaveCredentialInteractor smartLockInteractor,
                                                        final RequestPasswordResetInteractor resetPasswordInteractor) {
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(interactor, smartLockInteractor, resetPasswordInteractor));
    }
}
