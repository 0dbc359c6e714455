package com.alviRel.haystack.ui.signIn.providers

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Turns a sign-in provider response into a Firebase credential for Google, Facebook or Microsoft;
 * any other provider gives null.
 */
class AuthCredentialHelper {

  companion object {

    @JvmStatic
    fun createCredential(response: IdpResponse): AuthCredential? {
      return if (response.provider.rawValue == GoogleAuthProvider.PROVIDER_ID) {
        // The response already carries the credential the provider returned.
        response.authCredential
      } else if (response.provider.rawValue == FacebookAuthProvider.PROVIDER_ID) {
        response.authCredential
      } else if (response.provider == ProviderID.MICROSOFT) {
        // The web flow's sign-in result carries the OAuth credential.
        response.authCredential
      } else {
        null
      }
    }
  }
}
