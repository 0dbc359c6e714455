package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

/**
 * Builds a new SignInProviderResolver on every get call from the current ListingsRepository.
 */
public final class RepositoryFactory implements Factory<SignInProviderResolver> {
    private final Provider<ListingsRepository> config;

    public RepositoryFactory(Provider<ListingsRepository> config) {
        this.config = config;
    }

    public static RepositoryFactory create(Provider<ListingsRepository> config) {
        return new RepositoryFactory(config);
    }

    public static SignInProviderResolver newInstance(ListingsRepository config) {
        return new SignInProviderResolver(config);
    }

    @Override
    public SignInProviderResolver get() {
        return newInstance(this.config.get());
    }
}
