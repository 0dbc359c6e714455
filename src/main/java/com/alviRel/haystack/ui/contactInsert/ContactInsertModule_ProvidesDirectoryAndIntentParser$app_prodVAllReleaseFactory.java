/*
 * Supplies a DirectoryAndItemIntentParser to Dagger: get goes through the proxy to the static
 * provider method, which asks the ContactInsertModule companion for the parser.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactInsertModule_ProvidesDirectoryAndIntentParser$app_prodVAllReleaseFactory
    implements Factory<DirectoryAndItemIntentParser> {
  private ContactInsertModule module;

  @Override
  public DirectoryAndItemIntentParser get() {
    return proxyProvidesDirectoryAndItemIntentParser(module);
  }

  public static DirectoryAndItemIntentParser proxyProvidesDirectoryAndItemIntentParser(
      ContactInsertModule instance) {
    return providesDirectoryAndItemIntentParser(instance);
  }

  public static DirectoryAndItemIntentParser providesDirectoryAndItemIntentParser(
      ContactInsertModule instance) {
    // A null from the companion's createParser throws with this message, so callers never receive
    // a null parser.
    return Preconditions.checkNotNull(
        ContactInsertModule.Companion.createParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
