/*
 * Supplies the IntentParser that ContactInsertModule.Companion.provideVCardIntentParser builds
 * from a DirectoryAndItemIntentParser, and a null result fails in Preconditions.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactInsertModule_Companion_ProvidesItemIntentParserFactory implements Factory<IntentParser> {
  public static IntentParser providesItemIntentParser(
      DirectoryAndItemIntentParser directoryAndItemIntentParser) {
    return Preconditions.checkNotNullFromProvides(ContactInsertModule.Companion.provideVCardIntentParser(directoryAndItemIntentParser));
  }

  @Override
  public IntentParser get() {
    // This parser is obtained through a separate createParser call, apart from the one made for
    // the directory factory, so the two do not share an instance obtained here.
    return providesItemIntentParser(ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory.providesDirectoryAndIntentParser());
  }
}
