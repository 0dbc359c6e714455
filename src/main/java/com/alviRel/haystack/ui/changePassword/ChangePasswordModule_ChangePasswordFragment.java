/*
 * Dagger Android subcomponent that injects a ChangePasswordFragment.
 */
package com.alviRel.haystack.ui.changePassword;

import dagger.android.AndroidInjector;

abstract public class ChangePasswordModule_ChangePasswordFragment {

  public interface ChangePasswordFragmentSubcomponent
      extends AndroidInjector<ChangePasswordFragment> {
    /**
     * The builder takes the fragment instance and builds the subcomponent that injects it.
     */
    abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {

    }
  }
}
