/*
 * Dagger factory that builds a SignInProviderResolver from the ListingsRepository its provider
 * supplies; create only wraps the provider, and newInstance builds directly from a repository
 * value.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<SignInProviderResolver> {
    private final Provider<ListingsRepository> repository;

    public RepositoryFactory(Provider<ListingsRepository> repository) {
        this.repository = repository;
    }

    public static RepositoryFactory create(Provider<ListingsRepository> repository) {
        return new RepositoryFactory(repository);
    }

    public static SignInProviderResolver newInstance(ListingsRepository repository) {
        return new SignInProviderResolver(repository);
    }

    @Override
    public SignInProviderResolver get() {
        // A new resolver is constructed per call, and nothing is cached.
        return newInstance(this.repository.get());
    }
}
