package auth.signin;

import F9.e_2;

import app.haystack.edit.ListingsRepository;

import S9.a_2;

/**
 * Builds a new ListingRepository on every get call, wrapping app.haystack.edit.ListingsRepository.
 */
public final class ListingRepositoryFactory implements e_2<ListingRepository> {
    private final a_2<ListingsRepository> api;

    public ListingRepositoryFactory(a_2<ListingsRepository> api) {
        this.api = api;
    }

    public static ListingRepositoryFactory create(a_2<ListingsRepository> api) {
        return new ListingRepositoryFactory(api);
    }

    public static ListingRepository newInstance(ListingsRepository api) {
        return new ListingRepository(api);
    }

    @Override
    public ListingRepository get() {
        return newInstance(this.api.get());
    }
}
