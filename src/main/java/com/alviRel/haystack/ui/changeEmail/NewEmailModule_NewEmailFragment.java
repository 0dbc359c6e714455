/*
 * Declares a Dagger subcomponent that injects NewEmailFragment, with a Builder that Dagger uses to
 * create the injector.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public abstract class NewEmailModule_NewEmailFragment {

  public interface NewEmailFragmentSubcomponent extends AndroidInjector<NewEmailFragment> {
    abstract class Builder extends AndroidInjector.Builder<NewEmailFragment> {}
  }
}
