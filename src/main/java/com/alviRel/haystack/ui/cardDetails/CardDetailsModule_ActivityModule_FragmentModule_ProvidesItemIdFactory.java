/*
 * Turns a fragment provider into the item-id binding for injection. get passes fragmentProvider to
 * proxyProvidesItemId, which fetches the fragment and hands it to providesItemId. Because
 * fragmentId returns a primitive, the result is never null. create and the constructor build the
 * same factory.
 */
package com.alviRel.haystack.ui.cardDetails;

import app.ui.carddetails.CardDetailsFragment;
import app.ui.carddetails.CardDetailsModule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the fragment's item id, boxed to Long, by delegating to FragmentModule.Companion.fragmentId.
 */
public final class CardDetailsModule_ActivityModule_FragmentModule_ProvidesItemIdFactory
		implements Factory<Long> {

	/**
	 * Queried on every get call, so each id comes from whatever fragment the provider returns at
	 * that moment.
	 */
	private final Provider<CardDetailsFragment> fragmentProvider;

	public CardDetailsModule_ActivityModule_FragmentModule_ProvidesItemIdFactory(Provider<CardDetailsFragment> fragmentProvider)
	{
		this.fragmentProvider = fragmentProvider;
	}

	public static Long proxyProvidesItemId(Provider<CardDetailsFragment> fragmentProvider)
	{
		return providesItemId(fragmentProvider.get());
	}

	public static CardDetailsModule_ActivityModule_FragmentModule_ProvidesItemIdFactory
		create(Provider<CardDetailsFragment> fragmentProvider)
	{
		return new CardDetailsModule_ActivityModule_FragmentModule_ProvidesItemIdFactory(fragmentProvider);
	}

	public static long providesItemId(CardDetailsFragment fragment)
	{
		return CardDetailsModule.FragmentModule.Companion.fragmentId(fragment);
	}

	@Override
	public Long get()
	{
		return proxyProvidesItemId(fragmentProvider);
	}
}
