package com.alviRel.haystack.utils

val String.nonBreaking: String
    get() = this.replace(' ', '\u00A0')

/**
 * Returns [this] string if not blank. Returns null otherwise.
 */
fun String.orNullIfBlank(): String? {
    return if (isBlank()) null else this
}
