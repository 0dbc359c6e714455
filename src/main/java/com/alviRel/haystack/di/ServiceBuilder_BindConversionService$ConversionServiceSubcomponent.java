/*
 * Dagger-android injector for ConversionService; the nested Factory produces the injector for a
 * given ConversionService instance.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.services.ConversionService;

import dagger.android.AndroidInjector;

public interface ServiceBuilder_BindConversionService$ConversionServiceSubcomponent extends AndroidInjector<ConversionService> {
  interface Factory extends AndroidInjector.Factory<ConversionService> {}
}
