/*
 * Models an exchange message as a Message whose shared members map onto its own fields, and
 * serializes it to JSON. The nested builder collects fields through chained setters or reads the
 * context from an argument list. Its build step requires a recipient and falls back to UNKNOWN for
 * a missing context. ExchangeContext maps between enum entries and their display strings, using
 * UNKNOWN for any text it does not recognize.
 */
package app.model

import org.json.JSONObject

data class ExchangeMessage(
    val id: Long?,
    val sentItemId: Long?,
    override val message: String?,
    val recipient: String,
    val exchangeContext: ExchangeContext,
) : Message {
    override val status: CardType get() = CardType.EXCHANGE
    /**
     * The Message members act as aliases here: userId is id, expiry is sentItemId and
     * sessionToken is recipient.
     */
    override val userId: Long? get() = id
    override val expiry: Long? get() = sentItemId
    override val sessionToken: String get() = recipient
    /**
     * Extends the inherited errors with the context's string value, so a LINK message adds the
     * entry "exchangeContext=Link".
     */
    override val errors: List<String> get() = super.errors + "exchangeContext=${exchangeContext.value}"

    /**
     * Null sentItemId and message are written as JSONObject.NULL, so those keys are present even
     * when unset; the recipient goes under scannedItemHash.
     */
    override fun toJson(): JSONObject {
        return JSONObject()
            .put("sharedItemId", expiry ?: JSONObject.NULL)
            .put("userInput", message ?: JSONObject.NULL)
            .put("scannedItemHash", sessionToken)
            .put("exchangeContext", exchangeContext.value)
    }

    class ExchangeMessageBuilder {
        private var id: Long? = null
        private var sentItemId: Long? = null
        private var message: String? = null
        private var recipient: String? = null
        private var exchangeContext: ExchangeContext? = null
        fun setItemId(id: Long?): ExchangeMessageBuilder {
            this.id = id
            return this
        }

        fun setSentItemId(sentItemId: Long?): ExchangeMessageBuilder {
            this.sentItemId = sentItemId
            return this
        }

        fun setMessage(message: String?): ExchangeMessageBuilder {
            this.message = message
            return this
        }

        fun setExchangeContext(exchangeContext: ExchangeContext?): ExchangeMessageBuilder {
            this.exchangeContext = exchangeContext
            return this
        }

        fun setRecipient(recipient: String?): ExchangeMessageBuilder {
            this.recipient = recipient
            return this
        }

        /**
         * Throws IllegalArgumentException when no recipient was set. A missing context becomes
         * UNKNOWN, while id, sentItemId and message may stay null.
         */
        fun build(): ExchangeMessage {
            return ExchangeMessage(
                id,
                sentItemId,
                message,
                recipient ?: throw IllegalArgumentException("Recipient hash must be set"),
                exchangeContext ?: ExchangeContext.UNKNOWN
            )
        }

        /**
         * A null list leaves the builder unchanged, and a later matching arg overrides an earlier
         * one. For example, "exchangeContext=OCR" sets OCR, while "exchangeContext=Other" sets
         * UNKNOWN.
         */
        fun parseArgs(args: List<String>?): ExchangeMessageBuilder {
            args?.forEach {
                when {
                    // value follows "exchangeContext="
                    it.contains("exchangeContext") ->
                        exchangeContext = ExchangeContext.fromString(it.substring("exchangeContext=".length))
                }
            }
            return this
        }
    }

    enum class ExchangeContext(val value: String) {
        UNKNOWN("Unknown"),
        ANONYMOUS("Anonymous"),
        LINK("Link"),
        OCR("OCR"),
        CONTACTS_LIST("ContactsList");

        companion object {
            /**
             * The match on value is exact and case-sensitive, so "OCR" gives OCR but "ocr" gives
             * UNKNOWN.
             */
            fun fromString(value: String): ExchangeContext =
                entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    companion object
}
