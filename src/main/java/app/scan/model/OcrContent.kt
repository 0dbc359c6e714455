/*
 * Holds the structured result of text recognition as lists of small serializable records for each
 * kind of field found, plus the full recognized text. Each class carries a fixed serial name, so
 * its serialized identity does not depend on the Kotlin package: moving a class leaves it
 * unchanged, but editing those strings alters it.
 */
package app.scan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only rawData lacks a default, so decoding fails without it, while any missing list decodes as
 * empty. A default Json instance also leaves out lists equal to their default when encoding.
 */
@Serializable
@SerialName("com.alviRel.haystack.communication.model.OcrContent")
data class OcrContent(
    val emails: List<OcrContent.Email> = emptyList(),
    val names: List<OcrContent.Name> = emptyList(),
    val jobs: List<OcrContent.Job> = emptyList(),
    val websites: List<OcrContent.Website> = emptyList(),
    val notes: List<OcrContent.Note> = emptyList(),
    val landlines: List<OcrContent.PhoneNumber> = emptyList(),
    val mobiles: List<OcrContent.PhoneNumber> = emptyList(),
    val faxes: List<OcrContent.PhoneNumber> = emptyList(),
    val addresses: List<OcrContent.Address> = emptyList(),
    val rawData: String
) {
    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Name")
    data class Name(
        val fullName: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val middleName: String? = null,
        val namePrefix: String? = null,
        val nameSuffix: String? = null,
    )

    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Email")
    data class Email(
        val email: String,
    )

    /**
     * One type serves landlines, mobiles and faxes, so the list that holds a number is the only
     * record of its kind.
     */
    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.PhoneNumber")
    data class PhoneNumber(
        val fullPhoneNumber: String
    )

    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Address")
    data class Address(
        val fullAddress: String,
        val street: String? = null,
        val postalCode: String? = null,
        val city: String? = null,
        val state: String? = null,
        val country: String? = null,
        val coordinates: String? = null,
    )

    /**
     * Every field is optional, so an empty object {} decodes to a Job with both values null.
     */
    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Job")
    data class Job(
        val jobTitle: String? = null,
        val company: String? = null,
    )

    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Note")
    data class Note(
        val note: String? = null,
    )

    @Serializable
    @SerialName("com.alviRel.haystack.communication.model.OcrContent.Website")
    data class Website(
        val website: String,
    )
}
