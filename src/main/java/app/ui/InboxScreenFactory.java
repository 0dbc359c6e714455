package app.ui;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.featureflag.FeatureFlagSource;

/**
 * Dagger factory. The flag source is fetched eagerly, while the other two dependencies are wrapped
 * lazily.
 */
public final class InboxScreenFactory implements Factory<InboxScreenPresenter> {
    private final Provider<FeatureFlagSource> storeProvider;

    private final Provider<IntercomSupport> sorterProvider;

    private final Provider<InboxPresenter> presenterProvider;

    public InboxScreenFactory(Provider<FeatureFlagSource> storeProvider, Provider<IntercomSupport> sorterProvider, Provider<InboxPresenter> presenterProvider) {
        this.storeProvider = storeProvider;
        this.sorterProvider = sorterProvider;
        this.presenterProvider = presenterProvider;
    }

    public static InboxScreenFactory create(Provider<FeatureFlagSource> storeProvider, Provider<IntercomSupport> sorterProvider, Provider<InboxPresenter> presenterProvider) {
        return new InboxScreenFactory(storeProvider, sorterProvider, presenterProvider);
    }

    public static InboxScreenPresenter newInstance(FeatureFlagSource store, Lazy<IntercomSupport> iconSorter, Lazy<InboxPresenter> presenter) {
        return new InboxScreenPresenter(store, iconSorter, presenter);
    }

    @Override
    public InboxScreenPresenter get() {
        // DoubleCheck.lazy defers each provider until the first Lazy.get() and returns that same
        // instance afterwards.
        return newInstance(storeProvider.get(), DoubleCheck.lazy(sorterProvider), DoubleCheck.lazy(presenterProvider));
    }
}
