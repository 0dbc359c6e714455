/*
 * A single-method contract that turns an Intent into a VCardBuilder, so it can also be written as
 * a lambda.
 */
package app.vcard

import android.content.Intent
import app.account.VCardBuilder

fun interface VCardParser {
    fun parse(intent: Intent): VCardBuilder
}
