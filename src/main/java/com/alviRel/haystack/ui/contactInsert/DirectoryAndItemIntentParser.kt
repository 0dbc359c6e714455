/*
 * Builds a VCard from a contact-insert Intent in two passes. First, named string extras become
 * vCard properties: the name becomes N, job title ROLE, company ORG, up to three emails EMAIL, up
 * to three phones TEL and the postal address ADR. Second, each ContentValues row in the "data"
 * parcelable list is mapped by its mimetype to ROLE, ORG, URL, ADR, TEL or EMAIL. Phone type
 * integers from either source go through PhoneTypesToVCardTypes to add a TEL type parameter.
 * Absent extras and columns are skipped, so an Intent with none of these keys gives a VCard with
 * nothing added.
 */
package com.alviRel.haystack.ui.contactInsert

import android.content.ContentValues
import android.content.Intent
import com.alviRel.haystack.data.VCard

class DirectoryAndItemIntentParser : IntentParser {

    /**
     * Rows with no mimetype, an unlisted mimetype or a null value column add nothing, and a null
     * collection adds nothing. Each matching row adds its own property, so two phone rows give two
     * TEL properties.
     */
    private fun addContentValues(vCard: VCard, contentValuesCollection: Collection<ContentValues>?) {
        contentValuesCollection?.forEach { contentValues ->
            contentValues.getAsString(KEY_MIMETYPE)?.let { mimeType ->
                when(mimeType) {
                    CONTENT_ORGANIZATION -> {
                        // ROLE comes from data4 and ORG from data1 independently, so a row with
                        // only one of them still adds that one.
                        contentValues.getAsString(KEY_ORGANIZATION_TITLE)?.let { title ->
                            with(vCard) {
                                addProperty("ROLE", title)
                            }
                        }
                        contentValues.getAsString(KEY_ORGANIZATION_NAME)?.let { organizationName ->
                            with(vCard) {
                                addProperty("ORG", organizationName)
                            }
                        }
                    }
                    CONTENT_URL -> {
                        contentValues.getAsString(KEY_URL)?.let { url ->
                            with(vCard) {
                                addProperty("URL", url)
                            }
                        }
                    }
                    CONTENT_POSTAL_ADDRESS -> {
                        contentValues.getAsString(KEY_ADDRESS)?.let { address ->
                            with(vCard) {
                                addProperty("ADR", address)
                            }
                        }
                    }
                    CONTENT_PHONE -> {
                        // A missing or unmapped type column makes getVCardType return null,
                        // leaving the name as plain TEL. For example, a mobile type gives
                        // TEL;CELL.
                        contentValues.getAsString(KEY_PHONE_NUMBER)?.let { phoneNumber ->
                            val phoneType = PhoneTypesToVCardTypes.getVCardType(contentValues.getAsInteger(KEY_PHONE_TYPE))?.let { ";$it" } ?: ""
                            with(vCard) {
                                addProperty("$TYPE_TELEPHONE$phoneType", phoneNumber)
                            }
                        }
                    }
                    CONTENT_EMAIL -> {
                        contentValues.getAsString(KEY_EMAIL)?.let { email ->
                            vCard.addProperty(TYPE_EMAIL, email)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds nothing when the key is absent, so fields the caller left out produce no property.
     */
    private fun putExtraProperty(intent: Intent, extraName: String, vCard: VCard, vCardTypeName: String) {
        if (intent.hasExtra(extraName)) {
            vCard.addProperty(vCardTypeName, intent.getStringExtra(extraName))
        }
    }

    /**
     * Keys are checked in primary, secondary, tertiary order, so emails are added in that order.
     * Gaps are skipped: with only tertiary_email set, one EMAIL is added.
     */
    private fun addEmails(intent: Intent, vCard: VCard) {
        with (intent) {
            arrayOf(EMAIL, SECONDARY_EMAIL, TERTIARY_EMAIL)
                    .filterTo(arrayListOf()) { hasExtra(it) }
                    .forEach { key -> vCard.addProperty(TYPE_EMAIL, getStringExtra(key)) }
        }
    }

    /**
     * Only pairs whose number key is present are used. The type key is never checked for presence.
     */
    private fun addPhones(intent: Intent, vCard: VCard) {
        listOf(
                Pair(PHONE, PHONE_TYPE),
                Pair(SECONDARY_PHONE, SECONDARY_PHONE_TYPE),
                Pair(TERTIARY_PHONE, TERTIARY_PHONE_TYPE)
        ).filter {
            intent.hasExtra(it.first)
        }.forEach {
            with(intent) {
                val phoneNumber = getStringExtra(it.first)
                // A missing type extra reads as 0, which matches none of the mapped phone types,
                // so the number falls through to plain TEL. A work type gives TEL;WORK.
                val vCardType = PhoneTypesToVCardTypes.getVCardType(getIntExtra(it.second, 0))
                with(vCard) {
                    vCardType?.let {
                        addProperty("$TYPE_TELEPHONE;$vCardType", phoneNumber)
                    } ?: run {
                        addProperty(TYPE_TELEPHONE, phoneNumber)
                    }
                }
            }
        }
    }


    /**
     * Properties are added in the order of the calls below, extras first and data rows last.
     */
    override fun parse(intent: Intent): VCard {
        val vCard = VCard()

        putExtraProperty(intent, KEY_NAME, vCard, "N")
        putExtraProperty(intent, KEY_JOB_TITLE, vCard, "ROLE")
        putExtraProperty(intent, KEY_COMPANY, vCard, "ORG")
        addEmails(intent, vCard)
        addPhones(intent, vCard)
        putExtraProperty(intent, KEY_POSTAL, vCard, "ADR")

        // getParcelableArrayListExtra returns null when the extra is missing, and addContentValues
        // then adds nothing.
        addContentValues(vCard, intent.getParcelableArrayListExtra(KEY_DATA))

        return vCard
    }

    companion object {

        private const val KEY_NAME = "name"
        private const val KEY_JOB_TITLE = "job_title"
        private const val KEY_COMPANY = "company"
        private const val KEY_POSTAL = "postal"

        /**
         * Each phone type extra is named by suffixing _type to its number key, e.g.
         * secondary_phone_type.
         */
        private const val PHONE = "phone"
        private const val PHONE_TYPE = "${PHONE}_type"

        private const val SECONDARY_PHONE = "secondary_phone"
        private const val SECONDARY_PHONE_TYPE = "${SECONDARY_PHONE}_type"

        private const val TERTIARY_PHONE = "tertiary_phone"
        private const val TERTIARY_PHONE_TYPE = "${TERTIARY_PHONE}_type"

        private const val EMAIL = "email"
        private const val SECONDARY_EMAIL = "secondary_$EMAIL"
        private const val TERTIARY_EMAIL = "tertiary_$EMAIL"

        /**
         * Compared with each row's mimetype column. They equal the ContactsContract
         * CommonDataKinds content item types for phone, organization, postal address, website and
         * email.
         */
        private const val CONTENT_PHONE = "vnd.android.cursor.item/phone_v2"
        private const val CONTENT_ORGANIZATION = "vnd.android.cursor.item/organization"
        private const val CONTENT_POSTAL_ADDRESS = "vnd.android.cursor.item/postal-address_v2"
        private const val CONTENT_URL = "vnd.android.cursor.item/website"

        private const val CONTENT_EMAIL = "vnd.android.cursor.item/email_v2"

        /**
         * Column names inside a data row. Several kinds share data1, which works because each is
         * read only within its own mimetype branch.
         */
        private const val KEY_ORGANIZATION_TITLE = "data4"
        private const val KEY_ORGANIZATION_NAME = "data1"

        private const val KEY_ADDRESS = "data1"
        private const val KEY_URL = "data1"
        private const val KEY_DATA = "data"

        private const val KEY_EMAIL = "data1"

        private const val KEY_PHONE_NUMBER = "data1"
        private const val KEY_PHONE_TYPE = "data2"

        private const val KEY_MIMETYPE = "mimetype"

        /**
         * Property names used in the VCard. TEL may get type parameters appended after a
         * semicolon.
         */
        private const val TYPE_EMAIL = "EMAIL"
        private const val TYPE_TELEPHONE = "TEL"
    }
}
