/*
 * Sets the operationFactory field on a ConversionService that already exists, so the field is
 * filled after construction rather than through a constructor.
 */
package com.alviRel.haystack.services;

public final class ConversionService_MembersInjector {
  public static void injectOperationFactory(
      ConversionService instance, ConversionOperation.Factory operationFactory) {
    instance.operationFactory = operationFactory;
  }
}
