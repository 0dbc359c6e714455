/*
 * Declares the Dagger Android injector subcomponent for SettingsActivity, whose abstract Builder
 * binds the activity instance to inject.
 */
package com.alviRel.haystack.activities.settings;

import dagger.android.AndroidInjector;

public abstract class SettingsModule_SettingsActivity {

  public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
    }

  }

}
