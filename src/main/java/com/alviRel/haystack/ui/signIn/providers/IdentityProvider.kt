/*
 * Describes one sign-in option to the UI: its button colors, icon, display name, and a signIn call
 * that yields an IdpResponse as an Rx Single.
 */
package com.alviRel.haystack.ui.signIn.providers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alviRel.haystack.R
import io.reactivex.rxjava3.core.Single

interface IdentityProvider {

    val buttonTheme: ButtonTheme

    @get:DrawableRes val iconResId: Int

    val name: String

    fun signIn(lastKnownEmailAddress: String?): Single<IdpResponse>

    class ButtonTheme(@JvmField val primaryColor: Int, @JvmField val secondaryColor: Int)

    companion object {

        @StringRes
        fun getLabelResId(providerId: ProviderID): Int {
            // The when is exhaustive over ProviderID, so adding a constant there fails compilation
            // until it gets a label here.
            return when (providerId) {
                ProviderID.HAYSTACK -> R.string.sign_in_provider_haystack
                ProviderID.GOOGLE -> R.string.sign_in_provider_google
                ProviderID.MICROSOFT -> R.string.sign_in_provider_microsoft
                ProviderID.FACEBOOK -> R.string.sign_in_provider_facebook
            }
        }
    }
}
