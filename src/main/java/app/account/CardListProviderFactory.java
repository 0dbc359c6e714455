/*
 * Dagger factory for CardListProvider: it holds providers for the item service, account status and
 * resources, and get() pulls one value from each and passes them to newInstance, so every get()
 * builds a new CardListProvider; create() and the constructor build the same factory.
 */
package app.account;

import android.content.res.Resources;

import app.haystack.edit.ItemService;
import app.state.AccountStatus;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardListProviderFactory implements Factory<CardListProvider> {

    private final Provider<ItemService> itemServiceProvider;
    private final Provider<AccountStatus> preferencesProvider;
    private final Provider<Resources> resourcesProvider;


    /**
     * The third argument is stored as resourcesProvider. The arguments must stay in the same order
     * as newInstance: itemService, preferences, resources.
     */
    public CardListProviderFactory(Provider<ItemService> itemServiceProvider, Provider<AccountStatus> preferencesProvider, Provider<Resources> resourcesProvider) {
        this.itemServiceProvider = itemServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.resourcesProvider = resourcesProvider;
    }

    public static CardListProviderFactory create(Provider<ItemService> itemServiceProvider, Provider<AccountStatus> preferencesProvider, Provider<Resources> resourcesProvider) {
        return new CardListProviderFactory(itemServiceProvider, preferencesProvider, resourcesProvider);
    }

    /**
     * Direct construction path used by get(); callers that already hold the three dependencies can
     * call it without providers.
     */
    public static CardListProvider newInstance(ItemService itemService, AccountStatus preferences, Resources resources) {
        return new CardListProvider(itemService, preferences, resources);
    }

    @Override
    public CardListProvider get() {
        // Each provider's get() runs on every call here, so whether the dependencies are shared
        // between providers depends on how each provider is scoped.
        return newInstance(itemServiceProvider.get(), preferencesProvider.get(), resourcesProvider.get());
    }
}
