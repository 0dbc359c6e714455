/*
 * Wraps ProviderSignInModule.providePresenter as a Dagger Factory so the graph can build
 * ProviderSignInPresenter on demand. It holds the module and four providers, one for the sign-in
 * implementation and three for the interactors. get resolves them in declaration order and passes
 * the results to the static providePresenter, which calls the module and rejects a null return.
 * create and the constructor build the factory the same way.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import com.alviRel.haystack.interactors.FetchPreferredProviderInteractor;
import com.alviRel.haystack.interactors.ProviderSignInInteractor;
import com.alviRel.haystack.interactors.SmartLockSaveCredentialInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderSignInModule_ProviderSignInPresenterFactory
        implements Factory<ProviderSignInPresenter> {
    private final ProviderSignInModule module;

    /**
     * The inner type is fully qualified because javax.inject.Provider already takes the short name
     * here; it yields the sign-in implementation from the providers package.
     */
    private final Provider<com.alviRel.haystack.ui.signIn.providers.Provider> signInProvider;

    private final Provider<ProviderSignInInteractor> signInInteractorProvider;

    private final Provider<SmartLockSaveCredentialInteractor> saveCredentialInteractorProvider;

    private final Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractorProvider;

    public ProviderSignInModule_ProviderSignInPresenterFactory(ProviderSignInModule module,
                                                               Provider<com.alviRel.haystack.ui.signIn.providers.Provider> signInProvider,
                                                               Provider<ProviderSignInInteractor> signInInteractorProvider,
                                                               Provider<SmartLockSaveCredentialInteractor> saveCredentialInteractorProvider,
                                                               Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractorProvider) {
        this.module = module;
        this.signInProvider = signInProvider;
        this.signInInteractorProvider = signInInteractorProvider;
        this.saveCredentialInteractorProvider = saveCredentialInteractorProvider;
        this.fetchPreferredProviderInteractorProvider = fetchPreferredProviderInteractorProvider;
    }

    @Override
    public ProviderSignInPresenter get() {
        // Each get fetches all four dependencies again, and the module builds a new presenter and
        // restores it from the same bundle each time.
        return providePresenter(module, signInProvider.get(), signInInteractorProvider.get(),
                saveCredentialInteractorProvider.get(),
                fetchPreferredProviderInteractorProvider.get());
    }

    public static ProviderSignInModule_ProviderSignInPresenterFactory create(ProviderSignInModule module,
                                                                             Provider<com.alviRel.haystack.ui.signIn.providers.Provider> signInProvider,
                                                                             Provider<ProviderSignInInteractor> signInInteractorProvider,
                                                                             Provider<SmartLockSaveCredentialInteractor> saveCredentialInteractorProvider,
                                                                             Provider<FetchPreferredProviderInteractor> fetchPreferredProviderInteractorProvider) {
        return new ProviderSignInModule_ProviderSignInPresenterFactory(module, signInProvider,
                signInInteractorProvider, saveCredentialInteractorProvider,
                fetchPreferredProviderInteractorProvider);
    }

    /**
     * Static path that skips the providers and takes dependencies that are already resolved.
     */
    public static ProviderSignInPresenter providePresenter(ProviderSignInModule instance,
                                                           com.alviRel.haystack.ui.signIn.providers.Provider provider,
                                                           ProviderSignInInteractor providerSignInInteractor,
                                                           SmartLockSaveCredentialInteractor smartLockSaveCredentialInteractor,
                                                           FetchPreferredProviderInteractor fetchPreferredProviderInteractor) {
        // checkNotNullFromProvides throws NullPointerException if the module's method returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(provider, providerSignInInteractor,
                smartLockSaveCredentialInteractor, fetchPreferredProviderInteractor));
    }
}
