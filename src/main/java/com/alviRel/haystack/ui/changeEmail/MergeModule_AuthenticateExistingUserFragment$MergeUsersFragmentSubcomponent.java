/*
 * Injector contract for MergeUsersFragment; its abstract Builder takes the fragment and builds the
 * injector.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public interface MergeModule_AuthenticateExistingUserFragment$MergeUsersFragmentSubcomponent extends AndroidInjector<MergeUsersFragment> {
  abstract class Builder extends AndroidInjector.Builder<MergeUsersFragment> {}
}
