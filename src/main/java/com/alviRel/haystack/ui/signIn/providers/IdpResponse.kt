/*
 * Carries the result of a provider sign-in across Parcel boundaries such as Intents and Bundles:
 * the provider, an optional email and an optional Firebase credential.
 */
package com.alviRel.haystack.ui.signIn.providers

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.auth.AuthCredential

data class IdpResponse @JvmOverloads constructor(val provider: ProviderID,
                       val email: String?,
                       val authCredential: AuthCredential? = null) : Parcelable {

    class ResponseCreator : Parcelable.Creator<IdpResponse> {
        override fun createFromParcel(parcel: Parcel): IdpResponse {
            // Fields are read in the exact order writeToParcel writes them: provider name, then
            // email, then credential. Changing the order on one side alone corrupts the rest.
            return IdpResponse(
                ProviderID.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readParcelable(IdpResponse::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<IdpResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        provider.writeToParcel(dest, flags)
        dest.writeString(email)
        dest.writeParcelable(authCredential, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IdpResponse> = ResponseCreator()
    }
}
