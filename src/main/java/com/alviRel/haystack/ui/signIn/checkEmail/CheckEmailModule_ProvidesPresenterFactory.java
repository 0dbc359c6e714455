/*
 * Supplies CheckEmailPresenter instances through Dagger's Factory interface. Each get() asks the
 * interactor provider for an interactor and passes it, with the stored module, to
 * providePresenter. providePresenter calls the module's createPresenter and rejects a null result.
 * The static create and providePresenter let callers build the factory, or a presenter, without
 * calling the constructor.
 */
package com.alviRel.haystack.ui.signIn.checkEmail;

import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CheckEmailModule_ProvidesPresenterFactory implements Factory<CheckEmailPresenter> {
    private final CheckEmailModule module;

    private final Provider<FetchPreferredProviderInteractor> interactorProvider;

    public CheckEmailModule_ProvidesPresenterFactory(final CheckEmailModule module,
                                                     final Provider<FetchPreferredProviderInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public CheckEmailPresenter get() {
        return providePresenter(module, interactorProvider.get());
    }

    public static CheckEmailModule_ProvidesPresenterFactory create(
            final CheckEmailModule module,
            final Provider<FetchPreferredProviderInteractor> provider) {
        return new CheckEmailModule_ProvidesPresenterFactory(module, provider);
    }

    public static CheckEmailPresenter providePresenter(final CheckEmailModule instance,
                                                       final FetchPreferredProviderInteractor interactor) {
        // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(interactor));
    }
}
