/*
 * Pairs a category column with one item's value. Every ShareItem property is read from the wrapped
 * column, while the value fields are stored here. Instances sort by the column's order, and
 * equality and hashing cover the column plus all three value fields.
 */
package app.model

class ItemDetailsFull(
    private val categoryColumn: CategoryColumnFull,
    val value: String?,
    val cosmeticValue: String?,
    val valueIconWasDownloaded: Boolean
) : ShareItem, Comparable<ItemDetailsFull> {

    /**
     * Each getter reads the column again on every access instead of copying it at construction.
     */
    override val subtitle: String? get() = categoryColumn.subtitle

    override val isVisible: Boolean get() = categoryColumn.isVisible

    override val order: Int get() = categoryColumn.order

    override val title: String? get() = categoryColumn.title

    override val iconUrl: String? get() = categoryColumn.iconUrl

    override val link: String? get() = categoryColumn.link

    override val mimeType: String? get() = categoryColumn.mimeType

    override val isEnabled: Boolean get() = categoryColumn.isEnabled

    override val isPinned: Boolean get() = categoryColumn.isPinned

    override val isFavorite: Boolean get() = categoryColumn.isFavorite

    override val iconResId: Int get() = categoryColumn.iconResId

    override val isLocked: Boolean get() = categoryColumn.isLocked

    override val timestamp: Long get() = categoryColumn.timestamp

    override val key: String? get() = categoryColumn.key

    override val url: String? get() = categoryColumn.url

    override val isHidden: Boolean get() = categoryColumn.isHidden

    override val displayName: String? get() = categoryColumn.displayName

    /**
     * Sorts ascending by order. Example: order 2 against 5 gives -1. Equal orders give 0 even when
     * the values differ, so compareTo and equals can disagree. Keep that in mind before using
     * sorted sets or maps, which would treat such items as duplicates.
     */
    override fun compareTo(other: ItemDetailsFull): Int {
        return when {
            // An explicit comparison is used instead of subtracting the orders, so extreme Int
            // values cannot overflow into the wrong sign.
            order < other.order -> -1
            order > other.order -> 1
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemDetailsFull) return false
        if (categoryColumn != other.categoryColumn) return false
        if (value != other.value) return false
        if (cosmeticValue != other.cosmeticValue) return false
        return valueIconWasDownloaded == other.valueIconWasDownloaded
    }

    /**
     * Folds the same four fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = categoryColumn.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (cosmeticValue?.hashCode() ?: 0)
        result = 31 * result + valueIconWasDownloaded.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemDetailsFull(categoryColumn=$categoryColumn, value=$value, cosmeticValue=$cosmeticValue, " +
                "valueIconWasDownloaded=$valueIconWasDownloaded)"
    }
}
