/*
 * Supplies the ViewModel for a ScanningFragment as a Dagger Factory. get fetches the fragment and
 * the ScanningViewModel.Factory from their providers and hands both to
 * ScanViewModelProvider.Companion.createViewModel. The result goes through
 * checkNotNullFromProvides, so a null ViewModel fails here instead of reaching the fragment.
 */
package com.alviRel.haystack.activities.scan;

import dagger.internal.Preconditions;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScanningViewModelFactory implements Factory<ViewModel> {
    private final Provider<ScanningFragment> fragmentProvider;
    private final Provider<ScanningViewModel.Factory> inputFactoryProvider;

    public ScanningViewModelFactory(Provider<ScanningFragment> provider, Provider<ScanningViewModel.Factory> provider2) {
        this.fragmentProvider = provider;
        this.inputFactoryProvider = provider2;
    }

    public static ScanningViewModelFactory create(Provider<ScanningFragment> provider, Provider<ScanningViewModel.Factory> provider2) {
        return new ScanningViewModelFactory(provider, provider2);
    }

    public static ViewModel provideViewModel(ScanningFragment scanningFragment, ScanningViewModel.Factory factory) {
        return Preconditions.checkNotNullFromProvides(ScanViewModelProvider.Companion.createViewModel(scanningFragment, factory));
    }

    @Override
    public ViewModel get() {
        return provideViewModel(this.fragmentProvider.get(), this.inputFactoryProvider.get());
    }
}
