/*
 * Builds the directory IntentParser for Dagger from a DirectoryAndItemIntentParser. get hands the
 * module and the parser provider to the static provider method. That method resolves the parser
 * and passes it through the proxy to the ContactInsertModule companion, which does the wrapping.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactInsertModule_ProvidesDirectoryIntentParser$app_prodVAllReleaseFactory
    implements Factory<IntentParser> {
  private ContactInsertModule module;

  /**
   * Supplies the parser that the companion wraps; it is resolved on every get, not once at
   * construction.
   */
  private Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider;

  public ContactInsertModule_ProvidesDirectoryIntentParser$app_prodVAllReleaseFactory() {}

  public ContactInsertModule_ProvidesDirectoryIntentParser$app_prodVAllReleaseFactory(
      ContactInsertModule module,
      Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider) {
    this.module = module;
    this.directoryAndItemIntentParserProvider = directoryAndItemIntentParserProvider;
  }

  @Override
  public IntentParser get() {
    return providesDirectoryIntentParser(module, directoryAndItemIntentParserProvider);
  }

  public static IntentParser providesDirectoryIntentParser(
      ContactInsertModule module,
      Provider<DirectoryAndItemIntentParser> directoryAndItemIntentParserProvider) {
    // Resolving here, rather than in the proxy, lets callers that already hold a parser call the
    // proxy directly.
    return proxyProvidesDirectoryIntentParser(module, directoryAndItemIntentParserProvider.get());
  }

  public static IntentParser proxyProvidesDirectoryIntentParser(
      ContactInsertModule instance, DirectoryAndItemIntentParser directoryAndItemIntentParser) {
    // A null from provideIntentParser throws with this message instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(
        ContactInsertModule.Companion.provideIntentParser(directoryAndItemIntentParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
