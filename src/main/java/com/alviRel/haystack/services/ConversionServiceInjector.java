/*
 * Sets a ConversionService's converterFactory field directly to the given ItemConverter.Factory.
 */
package com.alviRel.haystack.services;

public final class ConversionServiceInjector {
  public static void injectConverterFactory(ConversionService instance,
      ItemConverter.Factory converterFactory) {
    instance.converterFactory = converterFactory;
  }
}
