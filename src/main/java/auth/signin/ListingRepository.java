/*
 * Fetches the ProviderIdentity list for a query from ListingsRepository.loadAccessProviders and
 * delivers the list or any error on the Android main thread; observeOn does not change where the
 * load itself runs.
 */
package auth.signin;

import app.model.ProviderIdentity;

import app.haystack.edit.ListingsRepository;

import java.util.List;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

public class ListingRepository {
    private final ListingsRepository api;

    public ListingRepository(ListingsRepository api) {
        this.api = api;
    }

    /**
     * Passes query unchanged to api.loadAccessProviders, then applies observeOn with AndroidSchedulers.mainThread().
     */
    public Single<List<ProviderIdentity>> fetchItems(String query) {
        return api.loadAccessProviders(query).observeOn(AndroidSchedulers.mainThread());
    }
}
