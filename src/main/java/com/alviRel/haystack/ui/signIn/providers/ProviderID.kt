/*
 * Lists the supported sign-in providers, each paired with a raw provider ID string, using
 * Firebase's constants for Google and Facebook. Adds lookups by that string and Parcelable support
 * that writes the constant's name.
 */
package com.alviRel.haystack.ui.signIn.providers

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider

enum class ProviderID(val rawValue: String)  : Parcelable {
    GOOGLE(GoogleAuthProvider.PROVIDER_ID),
    MICROSOFT("microsoft.com"),
    FACEBOOK(FacebookAuthProvider.PROVIDER_ID),
    HAYSTACK("custom");


    class ProviderCreator :
        Parcelable.Creator<ProviderID> {
        override fun createFromParcel(pc: Parcel): ProviderID {
            // Parcels hold the constant's name, not rawValue, so valueOf is used here; a null or
            // unknown name throws.
            return ProviderID.valueOf(pc.readString()!!)
        }

        override fun newArray(size: Int): Array<ProviderID?> {

            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProviderID> = ProviderCreator()

        fun requireByRawValue(rawValue: String): ProviderID {
            return findByRawValue(rawValue)
                ?: throw IllegalArgumentException("No ProviderId with raw value of $rawValue")
        }

        @JvmStatic
        fun findByRawValue(rawValue: String): ProviderID? {
            // Searches linearly in declaration order and returns null when nothing matches;
            // requireByRawValue turns that null into IllegalArgumentException.
            return getAllProviders().firstOrNull { it.rawValue == rawValue }
        }

        @JvmStatic
        fun getAllProviders(): List<ProviderID> {
            return ALL_PROVIDERS
        }

        /**
         * Built once from values(), so each getAllProviders call returns the same list in
         * declaration order.
         */
        private val ALL_PROVIDERS = listOf(*values())
    }
}
