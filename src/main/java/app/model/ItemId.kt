package app.model

/**
 * Inline wrapper for an item id.
 */
@JvmInline
value class ItemId(val id: Long) : ItemKey
