/*
 * Supplies the IntentParser that ContactInsertModule.Companion.provideIntentParser builds from a
 * DirectoryAndItemIntentParser, and rejects a null result through Preconditions.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactInsertModule_Companion_ProvidesDirectoryIntentParserFactory implements Factory<IntentParser> {
  public static IntentParser providesDirectoryIntentParser(
      DirectoryAndItemIntentParser directoryAndItemIntentParser) {
    return Preconditions.checkNotNullFromProvides(ContactInsertModule.Companion.provideIntentParser(directoryAndItemIntentParser));
  }

  @Override
  public IntentParser get() {
    // get() obtains its DirectoryAndItemIntentParser from the sibling factory's static method, not
    // from an injected provider, so each call begins with its own createParser call.
    return providesDirectoryIntentParser(ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory.providesDirectoryAndIntentParser());
  }
}
