/*
 * Dagger factory that builds a ViewModelFactory from a provider of the map from ViewModel class to
 * ViewModel provider.
 */
package app.ui;

import androidx.lifecycle.ViewModel;

import com.alviRel.haystack.ui.ViewModelFactory;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get builds a new ViewModelFactory.
 */
public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    /**
     * The map is read from this provider again on every get, not cached here.
     */
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    public static ViewModelFactoryProvider create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactoryProvider(providers);
    }

    /**
     * Static form that works without a factory instance and wraps whatever map it is given.
     */
    public static ViewModelFactory provideViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return new ViewModelFactory(providers);
    }

    @Override
    public ViewModelFactory get() {
        return provideViewModels(providers.get());
    }
}
