package com.alviRel.haystack.activities.scan;

import F9.i_2;

/**
 * Implements ScanningViewModel.Factory by passing the Input straight to the creator's
 * createViewModel.
 */
public final class ScanningViewModelAssistedFactory implements ScanningViewModel.Factory {
    private final ScanningViewModelCreatorFactory creatorProvider;

    /**
     * Package-private; other code obtains an instance through createFactory.
     */
    ScanningViewModelAssistedFactory(ScanningViewModelCreatorFactory scanningViewModelCreatorFactory) {
        this.creatorProvider = scanningViewModelCreatorFactory;
    }

    public static i_2<ScanningViewModel.Factory> createFactory(ScanningViewModelCreatorFactory scanningViewModelCreatorFactory) {
        return F9.f_2.a(new ScanningViewModelAssistedFactory(scanningViewModelCreatorFactory));
    }

    @Override
    public ScanningViewModel create(ScanningViewModel.Input input) {
        return this.creatorProvider.createViewModel(input);
    }
}
