/*
 * Supplies the item IntentParser by reusing the DirectoryAndItemIntentParser from the injected
 * provider. get pulls one parser from that provider and hands it to the static method. That method
 * passes it to the companion's provideVCardIntentParser and then returns the same parser object
 * after a null check, so whatever provideVCardIntentParser returns is discarded.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactInsertModule_ProvidesItemIntentParser$app_prodReleaseFactory
    implements Factory<IntentParser> {
  private final ContactInsertModule module;

  private final Provider<DirectoryAndItemIntentParser> parserProvider;

  public ContactInsertModule_ProvidesItemIntentParser$app_prodReleaseFactory(
      ContactInsertModule module, Provider<DirectoryAndItemIntentParser> parserProvider) {
    this.module = module;
    this.parserProvider = parserProvider;
  }

  @Override
  public IntentParser get() {
    // Each request calls parserProvider.get again, so whether parsers are shared depends on how
    // that provider is scoped.
    return provideItemIntentParser(module, parserProvider.get());
  }

  public static IntentParser provideItemIntentParser(
      ContactInsertModule instance, DirectoryAndItemIntentParser parser) {
    // The module's provideVCardIntentParser receives the parser before the null check runs.
    ContactInsertModule.Companion.provideVCardIntentParser(parser);
    return Preconditions.checkNotNull(
        parser,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
