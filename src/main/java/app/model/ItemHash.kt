package app.model

/**
 * Inline wrapper for a textual item hash.
 *
 * Equality and hashCode are based on the underlying value (String).
 */
@JvmInline
value class ItemHash(val hash: String) : ItemKey
