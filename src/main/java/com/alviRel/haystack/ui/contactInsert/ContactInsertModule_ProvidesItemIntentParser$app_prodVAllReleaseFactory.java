/*
 * Builds the item IntentParser for Dagger from a DirectoryAndItemIntentParser. get forwards the
 * module and the parser provider to the static provider method. That method resolves the parser
 * once per call and hands it through the proxy to the ContactInsertModule companion.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Same shape as the directory parser factory, but calls the module's provideVCardIntentParser.
 */
public final class ContactInsertModule_ProvidesItemIntentParser$app_prodVAllReleaseFactory
    implements Factory<IntentParser> {
  private ContactInsertModule module;

  /**
   * Provider of the parser that provideVCardIntentParser builds on; it is asked again on every
   * get.
   */
  private Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider;

  public ContactInsertModule_ProvidesItemIntentParser$app_prodVAllReleaseFactory(
      ContactInsertModule module,
      Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider) {
    this.module = module;
    this.directoryAndItemIntentParserProvider = directoryAndItemIntentParserProvider;
  }

  @Override
  public IntentParser get() {
    return providesItemIntentParser(module, directoryAndItemIntentParserProvider);
  }

  public static IntentParser providesItemIntentParser(
      ContactInsertModule module,
      Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider) {
    // The provider is resolved here so that the proxy works only with a concrete parser instance.
    return proxyProvidesItemIntentParser(module, directoryAndItemIntentParserProvider.get());
  }

  public static IntentParser proxyProvidesItemIntentParser(
      ContactInsertModule instance, DirectoryAndItemIntentParser directoryAndItemIntentParser) {
    // A null from provideVCardIntentParser throws with this message rather than being injected.
    return Preconditions.checkNotNull(
        ContactInsertModule.Companion.provideVCardIntentParser(directoryAndItemIntentParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
