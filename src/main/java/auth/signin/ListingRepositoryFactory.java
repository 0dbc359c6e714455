/*
 * Dagger factory that builds a ListingRepository over the ListingsRepository its provider
 * supplies.
 */
package auth.signin;

import dagger.internal.Factory;

import app.haystack.edit.ListingsRepository;

import javax.inject.Provider;

public final class ListingRepositoryFactory implements Factory<ListingRepository> {
    private final Provider<ListingsRepository> api;

    public ListingRepositoryFactory(Provider<ListingsRepository> api) {
        this.api = api;
    }

    public static ListingRepositoryFactory create(Provider<ListingsRepository> api) {
        return new ListingRepositoryFactory(api);
    }

    public static ListingRepository newInstance(ListingsRepository api) {
        return new ListingRepository(api);
    }

    @Override
    public ListingRepository get() {
        // Asks the provider for a repository and builds a fresh ListingRepository on every call;
        // no instance is kept.
        return newInstance(this.api.get());
    }
}
