package app.account;

import android.content.res.Resources;

import app.haystack.edit.ItemService;
import app.state.AccountStatus;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new CardListProvider, so every call gets its own cards list and
 * cardsSubject.
 */
public final class CardListProviderFactory implements Factory<CardListProvider> {

    private final Provider<ItemService> repositoryProvider;
    private final Provider<AccountStatus> preferencesProvider;
    private final Provider<Resources> resourcesProvider;


    /**
     * The third argument is stored as resourcesProvider. The arguments must stay in the same order
     * as newInstance: repository, preferences, resources.
     */
    public CardListProviderFactory(Provider<ItemService> repositoryProvider, Provider<AccountStatus> preferencesProvider, Provider<Resources> provider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.resourcesProvider = provider;
    }

    public static CardListProviderFactory create(Provider<ItemService> repositoryProvider, Provider<AccountStatus> preferencesProvider, Provider<Resources> provider) {
        return new CardListProviderFactory(repositoryProvider, preferencesProvider, provider);
    }

    public static CardListProvider newInstance(ItemService repository, AccountStatus preferences, Resources resources) {
        return new CardListProvider(repository, preferences, resources);
    }

    @Override
    public CardListProvider get() {
        return newInstance(repositoryProvider.get(), preferencesProvider.get(), resourcesProvider.get());
    }
}
