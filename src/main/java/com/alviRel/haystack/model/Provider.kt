/*
 * A serializable provider record, with a factory that builds one entry for each fixed provider id.
 */
package com.alviRel.haystack.model

import java.io.Serializable

data class Provider(
        val email: String?,
        val providerId: String,
        val name: String?,
        val photoUrl: String?) : Serializable {

    companion object {

        fun createProviders(email: String): List<Provider> {

            // Gives three providers in this order, each with the given email and no name or photo.
            return arrayOf("facebook.com", "google.com", "custom")
                    .map { providerId -> Provider(email, providerId, null, null) }
        }
    }
}
