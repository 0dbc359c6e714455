/*
 * Declares a Dagger subcomponent that injects MergeUsersFragment, created through an
 * AndroidInjector.Builder bound to the fragment being injected.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public abstract class MergeModule_AuthenticateExistingUserFragment {

  public interface MergeUsersFragmentSubcomponent extends AndroidInjector<MergeUsersFragment> {
    abstract class Builder extends AndroidInjector.Builder<MergeUsersFragment> {}
  }
}
