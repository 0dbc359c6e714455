/*
 * Replaces every ordinary space in a string with character 160.
 */
package app.util2

fun String.toNonBreaking(): String = replace(' ', 160.toChar())
