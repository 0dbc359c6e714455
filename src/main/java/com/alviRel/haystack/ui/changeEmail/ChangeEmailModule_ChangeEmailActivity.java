/*
 * Declares a Dagger AndroidInjector subcomponent that supplies dependencies to
 * ChangeEmailActivity, created through an AndroidInjector.Builder.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public abstract class ChangeEmailModule_ChangeEmailActivity {

  public interface ChangeEmailActivitySubcomponent extends AndroidInjector<ChangeEmailActivity> {
    abstract class Builder extends AndroidInjector.Builder<ChangeEmailActivity> {}
  }
}
