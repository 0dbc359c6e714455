/*
 * Supplies the CardDetailsPresenter binding for the card-details fragment in Dagger's graph. On
 * each get, the factory fetches a fragment and a ViewModelFactory from its two providers. It
 * passes them to the module's providesScanCardActions and checks the result for null. create and
 * the constructor build the same factory. The static helpers let callers pass either providers or
 * ready instances.
 */
package com.alviRel.haystack.ui.cardDetails;

import com.alviRel.haystack.ui.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardDetailsModule_ActivityModule_FragmentModule_ProvidesScanCardActionsFactory
        implements Factory<CardDetailsPresenter> {

    /**
     * Neither provider is resolved until get, so building the factory never touches the fragment.
     */
    private final Provider<CardDetailsFragment> fragmentProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    public CardDetailsModule_ActivityModule_FragmentModule_ProvidesScanCardActionsFactory(Provider<CardDetailsFragment> fragmentProvider, Provider<ViewModelFactory> viewModelFactoryProvider)
    {
        this.fragmentProvider = fragmentProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static CardDetailsPresenter proxyProvidesScanCardActions(Provider<CardDetailsFragment> fragmentProvider, Provider<ViewModelFactory> viewModelFactoryProvider)
    {
        return providesScanCardActions(fragmentProvider.get(), viewModelFactoryProvider.get());
    }

    public static CardDetailsModule_ActivityModule_FragmentModule_ProvidesScanCardActionsFactory
    create(Provider<CardDetailsFragment> fragmentProvider, Provider<ViewModelFactory> viewModelFactoryProvider)
    {
        return new CardDetailsModule_ActivityModule_FragmentModule_ProvidesScanCardActionsFactory(fragmentProvider, viewModelFactoryProvider);
    }

    public static CardDetailsPresenter providesScanCardActions(CardDetailsFragment fragment, ViewModelFactory viewModelFactory)
    {
        // checkNotNull throws NullPointerException with this message if the module method returns
        // null, because the binding is not declared @Nullable.
        return Preconditions.checkNotNull(CardDetailsModule$ActivityModule.FragmentModule
                .providesScanCardActions(fragment, viewModelFactory), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardDetailsPresenter get()
    {
        return proxyProvidesScanCardActions(fragmentProvider, viewModelFactoryProvider);
    }
}
