package app.util2

import androidx.annotation.StringRes

fun fromResource(
    @StringRes resId: Int,
    vararg args: Any,
): LocalizableString {
    // args is passed as the vararg array itself, not spread.
    return ResourceString(resId, args)
}

/**
 * Create a string with raw text (not a string resource).
 *
 * An empty [value] gives [EmptyString].
 */
fun fromText(value: String): LocalizableString {
    // Both "" and EmptyString resolve to empty text, so they share one object.
    return if (value.isNotEmpty()) {
        RawString(value)
    } else {
        EmptyString
    }
}
