/*
 * Receives the provider id chosen in the dialog: google.com, facebook.com or custom.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

interface SignInMethodDialogListener {
  fun onProviderChosen(providerId: String)
}
