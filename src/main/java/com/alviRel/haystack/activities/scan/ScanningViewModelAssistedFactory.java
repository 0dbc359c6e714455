/*
 * Adapts ScanningViewModelCreatorFactory to the ScanningViewModel.Factory interface: create passes
 * the caller's Input to createViewModel, which fetches the remaining constructor arguments from
 * providers. createFactory wraps one adapter in an InstanceFactory, so every get on that provider
 * returns the same adapter.
 */
package com.alviRel.haystack.activities.scan;

import dagger.internal.Provider;
import dagger.internal.InstanceFactory;

public final class ScanningViewModelAssistedFactory implements ScanningViewModel.Factory {
    private final ScanningViewModelCreatorFactory creatorProvider;

    ScanningViewModelAssistedFactory(ScanningViewModelCreatorFactory scanningViewModelCreatorFactory) {
        this.creatorProvider = scanningViewModelCreatorFactory;
    }

    public static Provider<ScanningViewModel.Factory> createFactory(ScanningViewModelCreatorFactory scanningViewModelCreatorFactory) {
        return InstanceFactory.create(new ScanningViewModelAssistedFactory(scanningViewModelCreatorFactory));
    }

    @Override
    public ScanningViewModel create(ScanningViewModel.Input input) {
        return this.creatorProvider.createViewModel(input);
    }
}
