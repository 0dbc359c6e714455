/*
 * Dagger factory for SupportRouter. The FeatureFlagSource is taken from its provider right away,
 * while IntercomSupport and FallbackSupport are wrapped with DoubleCheck.lazy, so each is built
 * only when the router first calls get() on its Lazy and is then kept for that router. Every get()
 * on this factory makes a new router with new Lazy wrappers.
 */
package app.ui;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.featureflag.FeatureFlagSource;

public final class InboxScreenFactory implements Factory<SupportRouter> {
    private final Provider<FeatureFlagSource> storeProvider;

    private final Provider<IntercomSupport> sorterProvider;

    private final Provider<FallbackSupport> presenterProvider;

    public InboxScreenFactory(Provider<FeatureFlagSource> storeProvider, Provider<IntercomSupport> sorterProvider, Provider<FallbackSupport> presenterProvider) {
        this.storeProvider = storeProvider;
        this.sorterProvider = sorterProvider;
        this.presenterProvider = presenterProvider;
    }

    public static InboxScreenFactory create(Provider<FeatureFlagSource> storeProvider, Provider<IntercomSupport> sorterProvider, Provider<FallbackSupport> presenterProvider) {
        return new InboxScreenFactory(storeProvider, sorterProvider, presenterProvider);
    }

    public static SupportRouter newInstance(FeatureFlagSource store, Lazy<IntercomSupport> iconSorter, Lazy<FallbackSupport> presenter) {
        return new SupportRouter(store, iconSorter, presenter);
    }

    @Override
    public SupportRouter get() {
        return newInstance(storeProvider.get(), DoubleCheck.lazy(sorterProvider), DoubleCheck.lazy(presenterProvider));
    }
}
