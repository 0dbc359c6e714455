package app.ui;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import app.di.factory.Factory;
import app.di.provider.Provider;

/**
 * Each get builds a new MapViewModelFactory.
 */
public final class ViewModelFactoryProvider implements Factory<MapViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactoryProvider(providers);
    }

    public static MapViewModelFactory provideViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return new MapViewModelFactory(providers);
    }

    @Override
    public MapViewModelFactory get() {
        // The provider map is resolved at get time, not when this factory is constructed.
        return provideViewModels(providers.get());
    }
}
