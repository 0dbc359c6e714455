/*
 * create returns a new IntentVCardParser, and the other two functions return the same instance
 * typed as VCardParser.
 */
package app.vcard

abstract class VCardParsers {
    companion object Factory {
        fun create(): IntentVCardParser = IntentVCardParser()

        fun toVCardParser(parser: IntentVCardParser): VCardParser = parser

        fun asVCardParser(parser: IntentVCardParser): VCardParser = parser
    }
}
