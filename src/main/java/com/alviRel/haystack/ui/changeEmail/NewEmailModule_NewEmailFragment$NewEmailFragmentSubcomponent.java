/*
 * Subcomponent contract that injects a NewEmailFragment, with a nested Factory that creates it for
 * a given fragment instance.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public interface NewEmailModule_NewEmailFragment$NewEmailFragmentSubcomponent
    extends AndroidInjector<NewEmailFragment> {
  interface Factory extends AndroidInjector.Factory<NewEmailFragment> {}
}
