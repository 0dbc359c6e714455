/*
 * Declares the Dagger Android injector subcomponent for SettingsActivity, together with a nested
 * factory type that creates it.
 */
package com.alviRel.haystack.activities.settings;

import dagger.android.AndroidInjector;

public interface SettingsModule_SettingsActivity$SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

  interface Factory extends AndroidInjector.Factory<SettingsActivity> {}
}
