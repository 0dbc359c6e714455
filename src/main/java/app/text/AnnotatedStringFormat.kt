package app.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

private val placeholder = Regex("%(?:(\\d+)\\$)?s")

/**
 * Fills the "%s" / "%1$s" placeholders of this string with args, keeping the styles and
 * annotations of both this string and each arg.
 */
fun AnnotatedString.format(vararg args: AnnotatedString): AnnotatedString = buildAnnotatedString {
    var last = 0
    var next = 0
    for (match in placeholder.findAll(this@format.text)) {
        append(this@format.subSequence(last, match.range.first))
        val index = match.groupValues[1].toIntOrNull()?.minus(1) ?: next++
        append(args[index])
        last = match.range.last + 1
    }
    append(this@format.subSequence(last, this@format.length))
}
