/*
 * Models one contact capture: its vCard text, the email read from that vCard, the confirmed email,
 * its item id, and the scan images, languages and input method. The secondary string constructor
 * and ContactItemBuilder.build both call setVCard first. They then call either setConfirmedEmail
 * or clearEmails, so the vCard's EMAIL properties, _email and _confirmedEmail agree. The backing
 * vars change only through the set and clear methods; the public vals read them.
 */
package app.model

import app.util2.parse
import app.util2.toPlainText
import ezvcard.VCard
import ezvcard.property.Email
import java.io.Serializable

class ContactItem(
    itemId: Long = -1,
    private val itemHash: String? = null,
    val scanImagePaths: Array<String> = arrayOf<String>(),
    confirmedEmail: String? = null,
    vCard: String? = null,
    val scanLanguages: Set<Language> = emptySet<Language>(),
    val inputMethod: String = "unknown",
) : Serializable {

    /**
     * Starts as the first non-blank email in the given vCard text, or null when there is no vCard.
     */
    private var _email: String? = vCard?.let { extractEmail(it) }
    val email: String?
        get() {
            return _email
        }

    private var _confirmedEmail: String? = confirmedEmail
    val confirmedEmail: String?
        get() {
            return _confirmedEmail
        }

    private var _itemId: Long = itemId
    val itemId: Long
        get() {
            return _itemId
        }

    private var _vCard: String? = vCard
    val vCard: String?
        get() {
            return _vCard
        }

    /**
     * Used for a fresh scan: there is no vCard and itemId stays -1, so isValid is false until
     * setItemId is called.
     */
    constructor(imagePaths: Array<String>, scanLanguage: Set<Language>, inputMethod: String?) : this(
        scanImagePaths = imagePaths,
        scanLanguages = scanLanguage,
        inputMethod = inputMethod ?: "unknown",
    )

    constructor(vCard: String?, inputMethod: String?) : this(
        vCard = vCard,
        inputMethod = inputMethod ?: "unknown",
    ) {
        // setVCard also refreshes _email from the vCard
        setVCard(vCard)
        // An email found in the vCard becomes the confirmed one. It equals _email, so only
        // _confirmedEmail changes. With no email found, every EMAIL property is removed.
        val email = _email
        if (email != null) {
            setConfirmedEmail(email)
        } else {
            clearEmails()
        }
    }

    /**
     * _confirmedEmail is always updated, even when there is no vCard or it fails to parse and the
     * method returns early.
     */
    fun setConfirmedEmail(confirmedEmail: String) {
        _confirmedEmail = confirmedEmail

        val vCard: VCard = _vCard?.let { it.parse() } ?: return
        val email = _email
        // The vCard has no email yet, so the confirmed address is added as a new EMAIL property
        // and the text is serialized again.
        if (email.isNullOrEmpty()) {
            vCard.addEmail(confirmedEmail)
            _vCard = vCard.toPlainText()
            _email = confirmedEmail
            return
        }
        if (!email.equals(confirmedEmail, ignoreCase = true)) {
            // replace every occurrence of the previous email with the confirmed one
            for (property in vCard.emails) {
                // Only EMAIL properties equal to the old address are rewritten, and any other
                // addresses in the vCard stay.
                if (property.value.equals(email, ignoreCase = true)) {
                    property.value = confirmedEmail
                }
                _vCard = vCard.toPlainText()
            }
            _email = confirmedEmail
        }
    }

    /**
     * The vCard text is rewritten only when removeProperties returns entries, so an unchanged vCard keeps its
     * original text.
     */
    fun clearEmails() {
        _confirmedEmail = null
        // _email and _confirmedEmail both become null, so later reads see no email even if the
        // vCard has no EMAIL property to remove.
        _email = _confirmedEmail

        val vCard: VCard = _vCard?.let { it.parse() } ?: return
        val removedProperties = vCard.removeProperties(
            Email::class.java
        )
        if (removedProperties.isEmpty()) return

        _vCard = vCard.toPlainText()
    }

    fun setItemId(itemId: Long) {
        // An id can be set only while it is 0 or below. For example, -1 can be changed to 42 once,
        // and a second call then throws.
        if (isValid) throw IllegalStateException("Cannot update itemId when it is already valid")
        _itemId = itemId
    }

    fun setVCard(vCard: String?) {
        // Text that lacks either the BEGIN or the END marker is replaced by an empty version 2.1
        // card.
        if ((vCard == null) || !vCard.contains("BEGIN:VCARD") || !vCard.contains("END:VCARD")) {
            _vCard = "BEGIN:VCARD\nVERSION:2.1\nEND:VCARD"
        return
        }
        _vCard = vCard
        _email = extractEmail(vCard)
    }

    val scanLanguagesCsv: String?
        /**
         * @return A CSV-String of the scan-languages' codes, sorted by code - or null if no scan-languages have been specified
         */
        get() {
            // For example, languages with codes "fr" and "de" give "de,fr", and an empty set gives
            // null.
            val csv = scanLanguages.takeIf { it.isNotEmpty() }
                ?.sortedBy { it.code }
                ?.joinToString(separator = ",") { it.code }
            return csv
        }

    val isValid: Boolean
        get() = _itemId > 0

    /**
     * itemId defaults to 0, so a built item fails isValid unless withItemId is given a positive
     * value.
     */
    class ContactItemBuilder {
        private var itemId: Long
        private var itemHash: String? = null

         private var vCard: String? = null

         private var _confirmedEmail: String? = null

         private var scanImagePaths: Array<String> = arrayOf<String>()

        private var scanLanguages: Set<Language> = emptySet<Language>()

        private var inputMethod: String

        init {
            itemId = 0
            inputMethod = "unknown"
        }

        fun withItemHash(itemHash: String?): ContactItemBuilder {
            this.itemHash = itemHash
            return this
        }

        fun withItemId(itemId: Long): ContactItemBuilder {
            this.itemId = itemId
            return this
        }

        /**
         * Reverses scanLanguagesCsv: each comma-separated code that Language.fromCode maps to null
         * is dropped, and null input gives an empty set.
         */
        fun withScanLanguagesCsv(scanLanguage: String?): ContactItemBuilder {
            withScanLanguages(
                scanLanguage?.split(",")?.mapNotNull { Language.fromCode(it) }?.toSet() ?: emptySet()
            )
            return this
        }

        fun withScanLanguages(scanLanguage: Set<Language>): ContactItemBuilder {
            scanLanguages = scanLanguage
            return this
        }

        fun withVCard(vCard: String?): ContactItemBuilder {
            this.vCard = vCard
            return this
        }

        fun withScanImagePaths(imagePaths: Array<String>): ContactItemBuilder {
            scanImagePaths = imagePaths
            return this
        }

        fun withInputMethod(inputMethod: String?): ContactItemBuilder {
            this.inputMethod = inputMethod ?: "unknown"
            return this
        }

        fun withConfirmedEmail(confirmedEmail: String?): ContactItemBuilder {
            this._confirmedEmail = confirmedEmail
            return this
        }

        /**
         * All fields go to the primary constructor first. The follow-up calls then normalize the
         * vCard and bring its email in line, as the secondary constructor does.
         */
        fun build(): ContactItem {
            val contactItem: ContactItem = ContactItem(
                itemId,
                itemHash,
                scanImagePaths,
                _confirmedEmail, vCard,
                scanLanguages,
                inputMethod
            )

            // normalize the vCard and bring its email in line with the confirmed one
            contactItem.setVCard(contactItem.vCard)
            val confirmedEmail = contactItem.confirmedEmail
            if (confirmedEmail != null) {
                contactItem.setConfirmedEmail(confirmedEmail)
            } else {
                contactItem.clearEmails()
            }

            return contactItem
        }
    }

    companion object {
        /**
         * Returns null when the text does not parse or has no non-blank email.
         */
        fun extractEmail(rawText: String): String? =
            rawText.parse()?.emails?.firstOrNull { it.value.isNotBlank() }?.value

        private const val serialVersionUID = 1L
    }
}
