package app.storage

// Both helpers hand the column alias back unchanged.
fun String.requireValue(): String {
    return this
}

/**
 * Adds no quoting or escaping, so the alias goes into the SQL text exactly as written.
 */
fun String.identity(): String {
    return this
}
