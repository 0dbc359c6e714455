/*
 * Subcomponent contract for injecting a ChangePasswordFragment, with a nested Factory that builds
 * it from the fragment.
 */
package com.alviRel.haystack.ui.changePassword;

import dagger.android.AndroidInjector;

public interface ChangePasswordModule_ChangePasswordFragment$ChangePasswordFragmentSubcomponent
    extends AndroidInjector<ChangePasswordFragment> {
  interface Factory extends AndroidInjector.Factory<ChangePasswordFragment> {}
}
