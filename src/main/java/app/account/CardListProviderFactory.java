package app.account;

import android.content.res.Resources;

import app.haystack.edit.ItemService;
import app.settings.AccountStatus;

/**
 * Each get() builds a new CardListProvider, so every call gets its own cards list and
 * cardsSubject.
 */
public final class CardListProviderFactory implements F9.e_2<CardListProvider> {

    private final S9.a_2<ItemService> repositoryProvider;
    private final S9.a_2<AccountStatus> preferencesProvider;
    private final S9.a_2<Resources> resourcesProvider;


    /**
     * The third argument is stored as resourcesProvider. The arguments must stay in the same order
     * as newInstance: repository, preferences, resources.
     */
    public CardListProviderFactory(S9.a_2<ItemService> repositoryProvider, S9.a_2<AccountStatus> preferencesProvider, S9.a_2<Resources> provider) {
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.resourcesProvider = provider;
    }

    public static CardListProviderFactory create(S9.a_2<ItemService> repositoryProvider, S9.a_2<AccountStatus> preferencesProvider, S9.a_2<Resources> provider) {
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
