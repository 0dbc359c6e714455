/*
 * Converts between vCard text and VCard objects: parse returns the first card, or null when
 * reading fails, and toPlainText writes one without PRODID or line folding.
 */
package app.util2

import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.io.text.VCardReader
import java.io.IOException

fun String.parse(): VCard? {
    return try {
        VCardReader(this).use { reader ->
            reader.readNext()
        }
    } catch (e: IOException) {
        null
    }
}

fun VCard.toPlainText(): String {
    return Ezvcard.write(this)
        .prodId(false)
        .foldLines(false)
        .go()
}
