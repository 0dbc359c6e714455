package app.signin2;

import auth.signin.SmartLockCompletion;
import auth.signin.SignInProviderResolver;
import auth.signin.SignInUseCase;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

/**
 * Builds a SignInPresenter through the module from four dependency providers.
 */
public final class SignInPresenterFactory implements F9.e_2<SignInPresenter> {
    private final SignInModule module;

    private final S9.a_2<IdentityProvider> identityProvider;

    private final S9.a_2<SignInUseCase> signInUseCase;

    private final S9.a_2<SmartLockCompletion> smartLockCompletion;

    private final S9.a_2<SignInProviderResolver> providerResolver;

    public SignInPresenterFactory(
            SignInModule module,
            S9.a_2<IdentityProvider> identityProvider,
            S9.a_2<SignInUseCase> signInUseCase,
            S9.a_2<SmartLockCompletion> smartLockCompletion,
            S9.a_2<SignInProviderResolver> providerResolver) {
        this.module = module;
        this.identityProvider = identityProvider;
        this.signInUseCase = signInUseCase;
        this.smartLockCompletion = smartLockCompletion;
        this.providerResolver = providerResolver;
    }

    @Override
    public SignInPresenter get() {
        // Every call resolves all four dependencies again and asks the module for a new presenter;
        // nothing is cached here.
        return provideSignInPresenter(module, identityProvider.get(), signInUseCase.get(), smartLockCompletion.get(), providerResolver.get());
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static SignInPresenterFactory create(SignInModule module, S9.a_2<IdentityProvider> identityProvider, S9.a_2<SignInUseCase> signInUseCase, S9.a_2<SmartLockCompletion> smartLockCompletion, S9.a_2<SignInProviderResolver> providerResolver) {
        return new SignInPresenterFactory(module, identityProvider, signInUseCase, smartLockCompletion, providerResolver);
    }

    public static SignInPresenter provideSignInPresenter(SignInModule module, IdentityProvider identityProvider, SignInUseCase signInUseCase, SmartLockCompletion smartLockCompletion, SignInProviderResolver providerResolver) {
        // Argument order must match module.signInPresenter. The module result passes through h_2.e
        // before return.
        return F9.h_2.e(module.signInPresenter(identityProvider, signInUseCase, smartLockCompletion, providerResolver));
    }
}
