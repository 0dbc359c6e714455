/*
 * Maps between Smart Lock IdentityProviders account types and the provider id strings google.com,
 * facebook.com and microsoft.com, in both directions.
 */
package com.alviRel.haystack.ui.signIn.providers

import com.google.android.gms.auth.api.credentials.IdentityProviders

class SmartLockHelper {

  companion object {

    @JvmStatic
    fun toProviderId(accountType: String?): String? = when (accountType) {
      IdentityProviders.GOOGLE -> "google.com"
      IdentityProviders.FACEBOOK -> "facebook.com"
      IdentityProviders.MICROSOFT -> "microsoft.com"
      else -> null
    }

    /**
     * The password id, a null id and any unknown id all give null, so callers get no account type
     * for them.
     */
    fun toAccountType(providerId: String?): String? = when (providerId) {
      "google.com" -> IdentityProviders.GOOGLE
      "facebook.com" -> IdentityProviders.FACEBOOK
      "microsoft.com" -> IdentityProviders.MICROSOFT
      "password" -> null
      else -> null
    }
  }
}
