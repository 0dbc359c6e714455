/*
 * Supplies a DirectoryAndItemIntentParser from ContactInsertModule.Companion.createParser, and
 * Dagger's Preconditions fails if that returns null. Each get() makes a fresh createParser call,
 * so nothing is cached here.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactInsertModule_Companion_ProvidesDirectoryAndIntentParserFactory implements Factory<DirectoryAndItemIntentParser> {
  public static DirectoryAndItemIntentParser providesDirectoryAndIntentParser() {
    return Preconditions.checkNotNullFromProvides(ContactInsertModule.Companion.createParser());
  }

  @Override
  public DirectoryAndItemIntentParser get() {
    return providesDirectoryAndIntentParser();
  }
}
