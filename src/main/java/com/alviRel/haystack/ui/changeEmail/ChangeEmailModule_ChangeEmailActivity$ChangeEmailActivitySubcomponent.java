/*
 * Injector contract for ChangeEmailActivity; its abstract Builder takes the activity and builds
 * the injector.
 */
package com.alviRel.haystack.ui.changeEmail;

import dagger.android.AndroidInjector;

public interface ChangeEmailModule_ChangeEmailActivity$ChangeEmailActivitySubcomponent extends AndroidInjector<ChangeEmailActivity> {
  abstract class Builder extends AndroidInjector.Builder<ChangeEmailActivity> {}
}
