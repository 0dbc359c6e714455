package com.alviRel.haystack.activities.scan;

import F9.h_2;

import androidx.lifecycle.e0_2;

/**
 * Builds the view model for a given fragment through ScanViewModelProvider with the assisted
 * ScanningViewModel.Factory. Both providers are read again on every get call.
 */
public final class ScanningViewModelFactory implements F9.e_2<e0_2> {
    private final S9.a_2<ScanningFragment> fragmentProvider;
    private final S9.a_2<ScanningViewModel.Factory> inputFactoryProvider;

    public ScanningViewModelFactory(S9.a_2<ScanningFragment> provider, S9.a_2<ScanningViewModel.Factory> provider2) {
        this.fragmentProvider = provider;
        this.inputFactoryProvider = provider2;
    }

    public static ScanningViewModelFactory create(S9.a_2<ScanningFragment> provider, S9.a_2<ScanningViewModel.Factory> provider2) {
        return new ScanningViewModelFactory(provider, provider2);
    }

    public static e0_2 provideViewModel(ScanningFragment scanningFragment, ScanningViewModel.Factory factory) {
        return h_2.e(ScanViewModelProvider.Companion.provideScanningViewModel(scanningFragment, factory));
    }

    @Override
    public e0_2 get() {
        return provideViewModel(this.fragmentProvider.get(), this.inputFactoryProvider.get());
    }
}
