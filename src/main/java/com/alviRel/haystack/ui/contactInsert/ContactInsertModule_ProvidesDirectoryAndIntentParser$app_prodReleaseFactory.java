/*
 * Supplies a DirectoryAndItemIntentParser to Dagger. get delegates to the static method, which
 * builds the parser through the module companion's createParser and rejects a null result with
 * Dagger's message.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactInsertModule_ProvidesDirectoryAndIntentParser$app_prodReleaseFactory
    implements Factory<DirectoryAndItemIntentParser> {
  private final ContactInsertModule module;

  public ContactInsertModule_ProvidesDirectoryAndIntentParser$app_prodReleaseFactory(
      ContactInsertModule module) {
    this.module = module;
  }

  @Override
  public DirectoryAndItemIntentParser get() {
    return provideDirectoryAndItemIntentParser(module);
  }

  /**
   * The instance argument is never read; the parser comes only from the companion's createParser.
   */
  public static DirectoryAndItemIntentParser provideDirectoryAndItemIntentParser(
      ContactInsertModule instance) {
    return Preconditions.checkNotNull(
        ContactInsertModule.Companion.createParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
