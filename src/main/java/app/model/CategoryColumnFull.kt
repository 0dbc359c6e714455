/*
 * Carries a joined view of a category column, merging the column's name, type, icon and
 * description with the link's markup, labels, ordering and flags. It presents this as a ShareItem
 * that can also be Java-serialized. Every ShareItem property except title and order is a getter
 * that returns one private field, often under a different name, so the mapping below decides what
 * interface callers see.
 */
package app.model

import java.io.Serializable

/**
 * title and order are constructor properties that override ShareItem directly. Every other field
 * is private and reachable only through the overriding getters or equals, hashCode and toString.
 */
class CategoryColumnFull(
    private val categoryColumnId: Long,
    private val columnMarkup: String?,
    private val columnName: String?,
    private val columnType: String?,
    private val iconPath: String?,
    override val title: String?,
    private val label: String?,
    private val description: String?,
    override val order: Int,
    private val contactRole: String?,
    private val iconWasDownloaded: Boolean,
    private val isMultiple: Boolean,
    private val isEditorImportant: Boolean,
    private val editorOrder: Int,
    private val isNullable: Boolean,
    private val hidden: Boolean,
    private val isDuplicate: Boolean
) : ShareItem, Serializable {

    override val subtitle get() = columnName

    override val isVisible get() = isEditorImportant

    /**
     * iconUrl returns description, while link below returns iconPath, so changing either mapping
     * changes which text an interface caller treats as a URL.
     */
    override val iconUrl get() = description

    override val link get() = iconPath

    /**
     * Checks all seventeen fields in order and stops at the first mismatch, so it stays consistent
     * with hashCode only while both list the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryColumnFull) return false

        if (categoryColumnId != other.categoryColumnId) return false
        if (columnMarkup != other.columnMarkup) return false
        if (columnName != other.columnName) return false
        if (columnType != other.columnType) return false
        if (iconPath != other.iconPath) return false
        if (title != other.title) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (order != other.order) return false
        if (contactRole != other.contactRole) return false
        if (iconWasDownloaded != other.iconWasDownloaded) return false
        if (isMultiple != other.isMultiple) return false
        if (isEditorImportant != other.isEditorImportant) return false
        if (editorOrder != other.editorOrder) return false
        if (isNullable != other.isNullable) return false
        if (hidden != other.hidden) return false
        if (isDuplicate != other.isDuplicate) return false

        return true
    }

    /**
     * Null strings contribute 0 and Int fields are added unchanged. Example: categoryColumnId 3
     * with a null columnMarkup gives 31 * 3 + 0 = 93 after the second step.
     */
    override fun hashCode(): Int {
        var result = categoryColumnId.hashCode()
        result = 31 * result + (columnMarkup?.hashCode() ?: 0)
        result = 31 * result + (columnName?.hashCode() ?: 0)
        result = 31 * result + (columnType?.hashCode() ?: 0)
        result = 31 * result + (iconPath?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (contactRole?.hashCode() ?: 0)
        result = 31 * result + iconWasDownloaded.hashCode()
        result = 31 * result + isMultiple.hashCode()
        result = 31 * result + isEditorImportant.hashCode()
        result = 31 * result + editorOrder
        result = 31 * result + isNullable.hashCode()
        result = 31 * result + hidden.hashCode()
        result = 31 * result + isDuplicate.hashCode()
        return result
    }

    override val iconResId get() = editorOrder

    override val isEnabled get() = isNullable

    override val mimeType get() = label

    override val isPinned get() = hidden

    override val isFavorite get() = isDuplicate

    override val isLocked get() = isMultiple

    /**
     * Exposes the Long categoryColumnId as the timestamp.
     */
    override val timestamp get() = categoryColumnId

    override val key get() = columnType

    override val url get() = columnMarkup

    /**
     * The interface's isHidden reads iconWasDownloaded, while the hidden field backs isPinned
     * above.
     */
    override val isHidden get() = iconWasDownloaded

    override val displayName get() = contactRole

    /**
     * The isHidden= label here prints the hidden field, not the value the isHidden property
     * returns.
     */
    override fun toString(): String {
        return "CategoryColumnFull(categoryColumnId=$categoryColumnId, columnMarkup=$columnMarkup, columnName=$columnName, columnType=$columnType, iconPath=$iconPath, title=$title, label=$label, description=$description, order=$order, contactRole=$contactRole, iconWasDownloaded=$iconWasDownloaded, isMultiple=$isMultiple, isEditorImportant=$isEditorImportant, editorOrder=$editorOrder, isNullable=$isNullable, isHidden=$hidden, isDuplicate=$isDuplicate)"
    }
}
