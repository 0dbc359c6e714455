/*
 * List helpers: filterNotNull copies the non-null items, and joinToString builds text through
 * joinToBuffer, which hands each element to appendElement.
 */
package app.util

fun <T> filterNotNull(list: List<T>): List<T> {
    val result = ArrayList<T>(list.size)
    list.forEach { item ->
        if (item != null) result.add(item)
    }
    return result
}

/**
 * The separator is written before every item after the first, even the one that trips the limit.
 * For example, [a,b,c] with limit 2 gives "a, b, ..." because count reaches 3 and 2 is in 0..<3. A
 * negative limit never truncates.
 */
private fun <T, A: Appendable> joinToBuffer(list: List<T>, buffer: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): A {
    buffer.append(prefix)
    var count = 0
    for (item in list) {
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) {
            appendElement(buffer, item, transform)
        } else break
    }
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}


fun <T> joinToString(list: List<T>, separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): String =
    joinToBuffer(list, StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()

private fun <T> appendElement(buffer: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> buffer.append(transform(element))
        // Null elements also match this nullable check.
        element is CharSequence? -> buffer.append(element)
        element is Char -> buffer.append(element)
        else -> buffer.append(element.toString())
    }
}
