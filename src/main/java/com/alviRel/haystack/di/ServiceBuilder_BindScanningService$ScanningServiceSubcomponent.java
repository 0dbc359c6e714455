/*
 * Dagger-android injector for ScanningService; the nested Factory creates the injector for a given
 * ScanningService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.scan.ScanningService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindScanningService$ScanningServiceSubcomponent extends AndroidInjector<ScanningService> {
  interface Factory extends AndroidInjector.Factory<ScanningService> {}
}
