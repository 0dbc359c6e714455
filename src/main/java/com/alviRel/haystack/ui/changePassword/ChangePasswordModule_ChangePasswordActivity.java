/*
 * Dagger Android subcomponent that injects a ChangePasswordActivity.
 */
package com.alviRel.haystack.ui.changePassword;

import dagger.android.AndroidInjector;

abstract public class ChangePasswordModule_ChangePasswordActivity {

  public interface ChangePasswordActivitySubcomponent
      extends AndroidInjector<ChangePasswordActivity> {
    /**
     * The builder takes the activity instance and builds the subcomponent that injects it.
     */
    abstract class Builder extends AndroidInjector.Builder<ChangePasswordActivity> {

    }
  }
}
