/*
 * Sets a MicrosoftProviderFragment's firebaseAuth field by direct assignment from outside the
 * class.
 */
package com.alviRel.haystack.ui.signIn.providers;

import com.google.firebase.auth.FirebaseAuth;

public final class ProviderAuthInjector {
  public static void setAuth(MicrosoftProvider.MicrosoftProviderFragment instance, FirebaseAuth auth) {
    instance.firebaseAuth = auth;
  }
}
