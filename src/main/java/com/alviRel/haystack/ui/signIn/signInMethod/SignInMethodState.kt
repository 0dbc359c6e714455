/*
 * Holds the dialog title and which buttons show; a null list enables all three buttons, otherwise
 * each button needs its id in the list.
 */
package com.alviRel.haystack.ui.signIn.signInMethod

data class SignInMethodState(
  val title: String,
  private val enabledProviders: List<String>?
) {
  val isGoogleEnabled = enabledProviders?.contains("google.com") ?: true
  val isFacebookEnabled = enabledProviders?.contains("facebook.com") ?: true
  val isCustomEnabled = enabledProviders?.contains("custom") ?: true
}
