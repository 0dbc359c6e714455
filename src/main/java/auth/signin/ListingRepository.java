package auth.signin;

import app.model.ProviderIdentity;

import app.haystack.edit.ListingsRepository;

import java.util.List;

import vc.i_2;

import yc.a_2;

public class ListingRepository {
    private final ListingsRepository api;

    public ListingRepository(ListingsRepository api) {
        this.api = api;
    }

    /**
     * Passes query unchanged to api.loadItems, then applies o with a_2.b().
     */
    public i_2<List<ProviderIdentity>> fetchItems(String query) {
        return api.loadItems(query).o(a_2.b());
    }
}
