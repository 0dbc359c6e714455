/*
 * Builds a vCard from a contacts insert Intent. parse reads the ContactsContract.Intents.Insert
 * extras first and then the DATA list of ContentValues rows, adding each value as a property on
 * one VCardBuilder. The helpers share only the builder passed in, so property order follows the
 * call order in parse. Phone types from both sources go through PhoneTypes to pick a TEL parameter
 * suffix. Missing extras add nothing, and rows with an unlisted MIME type or a missing value are
 * skipped.
 */
package app.vcard

import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract
import app.account.VCardBuilder

class IntentVCardParser : VCardParser {
    /**
     * Maps each DATA row to a vCard property by its MIMETYPE. A null collection, a row without
     * MIMETYPE, an unlisted MIME type or a null value adds nothing. Rows are handled in collection
     * order, so two email rows give two EMAIL properties in that order.
     */
    private fun addContentValues(
        vCard: VCardBuilder,
        contentValues: Collection<ContentValues>?,
    ) {
        contentValues?.forEach { contentValue ->
            contentValue.getAsString(ContactsContract.Data.MIMETYPE)?.let { mimeType ->
                when (mimeType) {
                    ContactsContract.CommonDataKinds.StructuredPostal
                        .CONTENT_ITEM_TYPE,
                    -> {
                        // Only the formatted address string is copied, not the separate address
                        // columns.
                        contentValue.getAsString(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)?.let(
                            fun(value: String) {
                                vCard.addProperty("ADR", value)
                            },
                        )
                    }
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                    -> {
                        contentValue.getAsString(ContactsContract.CommonDataKinds.Email.DATA)?.let(
                            fun(value: String) {
                                vCard.addProperty("EMAIL", value)
                            },
                        )
                    }
                    // One organization row can add both TITLE and ORG, title first.
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                    -> {
                        contentValue.getAsString(ContactsContract.CommonDataKinds.Organization.TITLE)?.let {
                            vCard.addProperty("TITLE", it)
                        }
                        contentValue.getAsString(ContactsContract.CommonDataKinds.Organization.COMPANY)?.let {
                            vCard.addProperty("ORG", it)
                        }
                    }
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                    -> {
                        // A missing TYPE column gives a null integer, which labelFor maps to no
                        // label. For example, TYPE_MOBILE gives "TEL;CELL", and an unmapped type
                        // gives a plain "TEL".
                        contentValue.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)?.let { value ->
                            val phoneType =
                                contentValue.getAsInteger(ContactsContract.CommonDataKinds.Phone.TYPE)
                            val phoneTypeStr = PhoneTypes.labelFor(phoneType)?.let { ";$it" } ?: ""
                            vCard.addProperty("TEL$phoneTypeStr", value)
                        }
                    }
                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                    -> {
                        contentValue.getAsString(ContactsContract.CommonDataKinds.Website.URL)?.let(
                            fun(value: String) {
                                vCard.addProperty("URL", value)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * The test is whether the key is present, so a key whose value is not a String still adds the
     * property, with the null that getStringExtra returns.
     */
    private fun copyExtra(
        intent: Intent,
        extraName: String,
        vCard: VCardBuilder,
        propertyName: String,
    ) {
        if (intent.hasExtra(extraName)) {
            vCard.addProperty(propertyName, intent.getStringExtra(extraName))
        }
    }

    /**
     * Collects the names of the present email extras in primary, secondary, tertiary order, then
     * adds one EMAIL property for each name.
     */
    private fun addEmails(intent: Intent, vCard: VCardBuilder) {
        val emailExtras =
            arrayOf(ContactsContract.Intents.Insert.EMAIL, ContactsContract.Intents.Insert.SECONDARY_EMAIL, ContactsContract.Intents.Insert.TERTIARY_EMAIL)
        val emails = ArrayList<String>()
        for (i in 0..2) {
            if (intent.hasExtra(emailExtras[i])) {
                emails.add(emailExtras[i])
            }
        }
        emails.forEach(fun(extraName: String) {
            vCard.addProperty("EMAIL", intent.getStringExtra(extraName))
        })
    }

    /**
     * Pairs each of the three phone extras with its type extra by index. A phone without a type
     * extra reads 0, which matches no entry in PhoneTypes, so that number gets a bare TEL.
     */
    private fun addPhones(intent: Intent, vCard: VCardBuilder) {
        val phoneExtras =
            arrayOf(
                ContactsContract.Intents.Insert.PHONE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE,
            )
        val phoneTypeExtras =
            arrayOf(
                ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE,
            )
        // Each slot is independent, so a secondary phone is added even when the primary is absent.
        for (i in 0..2) {
            if (intent.hasExtra(phoneExtras[i])) {
                val phoneNumber = intent.getStringExtra(phoneExtras[i])
                val phoneType = intent.getIntExtra(phoneTypeExtras[i], 0)
                // For TYPE_WORK_MOBILE the label is "WORK;CELL", which gives the property name
                // "TEL;WORK;CELL".
                val phoneTypeStr = PhoneTypes.labelFor(phoneType)
                if (phoneTypeStr != null) {
                    vCard.addProperty("TEL;$phoneTypeStr", phoneNumber)
                } else {
                    vCard.addProperty("TEL", phoneNumber)
                }
            }
        }
    }

    /**
     * Properties are added in a fixed order: name, title, company, emails, phones, postal, then
     * DATA rows.
     */
    override fun parse(intent: Intent): VCardBuilder {
        val vCard = VCardBuilder()
        copyExtra(intent, ContactsContract.Intents.Insert.NAME, vCard, "FN")
        copyExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, vCard, "TITLE")
        copyExtra(intent, ContactsContract.Intents.Insert.COMPANY, vCard, "ORG")
        addEmails(intent, vCard)
        addPhones(intent, vCard)
        copyExtra(intent, ContactsContract.Intents.Insert.POSTAL, vCard, "ADR")
        // A missing DATA extra gives null, and addContentValues then adds nothing.
        addContentValues(
            vCard,
            intent.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA),
        )
        return vCard
    }

    companion object
}
