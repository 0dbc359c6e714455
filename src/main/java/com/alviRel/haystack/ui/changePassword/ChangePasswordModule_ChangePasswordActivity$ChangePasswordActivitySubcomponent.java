/*
 * Subcomponent contract for injecting a ChangePasswordActivity, with a nested Factory that builds
 * it from the activity.
 */
package com.alviRel.haystack.ui.changePassword;

import dagger.android.AndroidInjector;

public interface ChangePasswordModule_ChangePasswordActivity$ChangePasswordActivitySubcomponent
    extends AndroidInjector<ChangePasswordActivity> {
  interface Factory extends AndroidInjector.Factory<ChangePasswordActivity> {}
}
