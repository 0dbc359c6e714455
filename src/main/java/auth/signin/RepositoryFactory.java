package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import S9.a_2;

/**
 * Builds a new SignInProviderResolver on every get call from the current ListingsRepository.
 */
public final class RepositoryFactory implements e_2<SignInProviderResolver> {
    private final a_2<ListingsRepository> config;

    public RepositoryFactory(a_2<ListingsRepository> config) {
        this.config = config;
    }

    public static RepositoryFactory create(a_2<ListingsRepository> config) {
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
