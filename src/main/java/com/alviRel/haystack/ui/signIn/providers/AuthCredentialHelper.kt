package com.alviRel.haystack.ui.signIn.providers

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Turns a sign-in provider response into a Firebase credential for Google or Facebook; any other
 * provider gives null.
 */
class AuthCredentialHelper {

  companion object {

    @JvmStatic
    fun createCredential(response: IdpResponse): AuthCredential? {
      return if (response.providerType == GoogleAuthProvider.PROVIDER_ID) {
        // Google needs only the ID token, so the access token is null.
        GoogleAuthProvider.getCredential(response.idpToken, null)
      } else if (response.providerType == FacebookAuthProvider.PROVIDER_ID) {
        // Facebook needs a token, so a null token gives a null credential.
        response.idpToken?.let {
          FacebookAuthProvider.getCredential(it)
        }
      } else {
        null
      }
    }
  }
}
