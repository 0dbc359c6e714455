/*
 * Dagger factory that builds a SignInPresenter. get() resolves the identity provider, sign-in
 * interactor, smart lock completion and provider resolver from their providers and passes them to
 * SignInModule.signInPresenter. Every get() resolves all four again and makes a new module call,
 * and this class keeps no presenter instance. The static provideSignInPresenter lets a caller that
 * already holds the four dependencies skip the providers, and create is the same as calling the
 * constructor.
 */
package app.signin2;

import auth.signin.SmartLockCompletion;
import auth.signin.SignInProviderResolver;
import auth.signin.ProviderSignInInteractor;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignInPresenterFactory implements Factory<SignInPresenter> {
    /**
     * Built for each fragment in SignInFragment.createComponent from the restored state, the
     * provider and the earlier response, so each presenter comes from that fragment's module.
     */
    private final SignInModule module;

    /**
     * Resolved through the provider set factory, so it is whatever SignInModule.identityProvider
     * returns.
     */
    private final Provider<IdentityProvider> identityProvider;

    private final Provider<ProviderSignInInteractor> signInUseCase;

    private final Provider<SmartLockCompletion> smartLockCompletion;

    private final Provider<SignInProviderResolver> providerResolver;

    public SignInPresenterFactory(
            SignInModule module,
            Provider<IdentityProvider> identityProvider,
            Provider<ProviderSignInInteractor> signInUseCase,
            Provider<SmartLockCompletion> smartLockCompletion,
            Provider<SignInProviderResolver> providerResolver) {
        this.module = module;
        this.identityProvider = identityProvider;
        this.signInUseCase = signInUseCase;
        this.smartLockCompletion = smartLockCompletion;
        this.providerResolver = providerResolver;
    }

    @Override
    public SignInPresenter get() {
        // The four providers are resolved left to right, in field order, before the module is
        // called, so a failure in any one of them stops the presenter from being built.
        return provideSignInPresenter(module, identityProvider.get(), signInUseCase.get(), smartLockCompletion.get(), providerResolver.get());
    }

    public static SignInPresenterFactory create(SignInModule module, Provider<IdentityProvider> identityProvider, Provider<ProviderSignInInteractor> signInUseCase, Provider<SmartLockCompletion> smartLockCompletion, Provider<SignInProviderResolver> providerResolver) {
        return new SignInPresenterFactory(module, identityProvider, signInUseCase, smartLockCompletion, providerResolver);
    }

    public static SignInPresenter provideSignInPresenter(SignInModule module, IdentityProvider identityProvider, ProviderSignInInteractor signInUseCase, SmartLockCompletion smartLockCompletion, SignInProviderResolver providerResolver) {
        // Argument order must match module.signInPresenter. The module result passes through checkNotNullFromProvides
        // before return.
        return Preconditions.checkNotNullFromProvides(module.signInPresenter(identityProvider, signInUseCase, smartLockCompletion, providerResolver));
    }
}
