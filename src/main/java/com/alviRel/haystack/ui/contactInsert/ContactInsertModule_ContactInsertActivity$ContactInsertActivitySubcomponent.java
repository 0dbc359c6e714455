/*
 * Dagger subcomponent that injects a ContactInsertActivity through AndroidInjector, and its nested
 * Factory creates instances of it.
 */
package com.alviRel.haystack.ui.contactInsert;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ContactInsertModule_ContactInsertActivity$ContactInsertActivitySubcomponent extends AndroidInjector<ContactInsertActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<ContactInsertActivity> {
  }
}
