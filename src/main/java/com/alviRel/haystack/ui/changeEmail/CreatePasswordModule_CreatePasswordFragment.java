/*
 * Declares a Dagger subcomponent whose injector fills in the dependencies of each
 * CreatePasswordFragment; its Builder is seeded with the fragment instance.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public abstract class CreatePasswordModule_CreatePasswordFragment {

  public interface CreatePasswordFragmentSubcomponent
      extends AndroidInjector<CreatePasswordFragment> {
    abstract class Builder extends AndroidInjector.Builder<CreatePasswordFragment> {}
  }
}
