/*
 * Writes the listener and the ViewModel factory straight into a ScanningFragment's fields;
 * ScanActivity implements the ScanningListener type the listener field uses.
 */
package com.alviRel.haystack.activities.scan;

import androidx.lifecycle.ViewModelProvider;

public final class ScanningFragmentMembersInjector {
    public static void injectListener(ScanningFragment scanningFragment, ScanningFragment.ScanningListener scanningListener) {
        scanningFragment.listener = scanningListener;
    }

    public static void injectViewModelFactory(ScanningFragment scanningFragment, ViewModelProvider.Factory factory) {
        scanningFragment.viewModelFactory = factory;
    }
}
