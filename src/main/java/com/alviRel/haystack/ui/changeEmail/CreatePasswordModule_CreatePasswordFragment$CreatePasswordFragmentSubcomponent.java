/*
 * Injector contract for CreatePasswordFragment; its abstract Builder accepts the fragment and
 * produces the injector.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public interface CreatePasswordModule_CreatePasswordFragment$CreatePasswordFragmentSubcomponent extends AndroidInjector<CreatePasswordFragment> {
  abstract class Builder extends AndroidInjector.Builder<CreatePasswordFragment> {}
}
