/*
 * Holds one immutable record that links a category to a column, with its display flags, markup,
 * ordering, section, labels, version and item editor settings. Each constructor argument has a
 * read-only getter. equals, hashCode and toString all cover the same fifteen fields, so two
 * instances match only when every field matches.
 */
package app.model

/**
 * No argument is validated, so a nullable string that arrives as null stays null, and nothing can
 * change after construction.
 */
class CategoryColumn(
    private val categoryColumnId: Long,
    private val categoryId: Long,
    private val columnId: Long,
    private val isNullable: Boolean,
    private val isHidden: Boolean,
    private val columnMarkup: String?,
    private val order: Int,
    private val columnSectionId: Long,
    private val columnTitle: String?,
    private val columnLabel: String?,
    private val isDuplicate: Boolean,
    private val versionNumber: Int,
    private val contactRole: String?,
    private val itemEditorOrder: Int,
    private val isItemEditorImportant: Boolean
) {

    fun getCategoryColumnId() = categoryColumnId

    fun getCategoryId() = categoryId

    fun getColumnId() = columnId

    fun getColumnLabel() = columnLabel

    fun getColumnMarkup() = columnMarkup

    /**
     * Compares the fields one by one and returns false at the first difference, so two links that
     * differ only in versionNumber or order are unequal. Any field added here must also be added
     * to hashCode, so that equal objects still hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryColumn) return false

        if (categoryColumnId != other.categoryColumnId) return false
        if (categoryId != other.categoryId) return false
        if (columnId != other.columnId) return false
        if (isNullable != other.isNullable) return false
        if (isHidden != other.isHidden) return false
        if (columnMarkup != other.columnMarkup) return false
        if (order != other.order) return false
        if (columnSectionId != other.columnSectionId) return false
        if (columnTitle != other.columnTitle) return false
        if (columnLabel != other.columnLabel) return false
        if (isDuplicate != other.isDuplicate) return false
        if (versionNumber != other.versionNumber) return false
        if (contactRole != other.contactRole) return false
        if (itemEditorOrder != other.itemEditorOrder) return false
        if (isItemEditorImportant != other.isItemEditorImportant) return false

        return true
    }

    fun getColumnSectionId() = columnSectionId

    fun getColumnTitle() = columnTitle

    fun getContactRole() = contactRole

    /**
     * Folds each field into a running value with the 31 multiplier and lets Int overflow wrap. A
     * null string counts as 0, and Int fields are added as they are. Example: categoryColumnId 1
     * and categoryId 2 give 31 * 1 + 2 = 33 before columnId is folded in.
     */
    override fun hashCode(): Int {
        var result = categoryColumnId.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + columnId.hashCode()
        result = 31 * result + isNullable.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + (columnMarkup?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + columnSectionId.hashCode()
        result = 31 * result + (columnTitle?.hashCode() ?: 0)
        result = 31 * result + (columnLabel?.hashCode() ?: 0)
        result = 31 * result + isDuplicate.hashCode()
        result = 31 * result + versionNumber
        result = 31 * result + (contactRole?.hashCode() ?: 0)
        result = 31 * result + itemEditorOrder
        result = 31 * result + isItemEditorImportant.hashCode()
        return result
    }

    fun getItemEditorOrder() = itemEditorOrder

    fun getOrder() = order

    fun getVersionNumber() = versionNumber

    fun isDuplicate() = isDuplicate

    fun isHidden() = isHidden

    fun isItemEditorImportant() = isItemEditorImportant

    fun isNullable() = isNullable

    /**
     * Null strings print as the text null, so a missing label shows as columnLabel=null.
     */
    override fun toString(): String {
        return "CategoryColumn(categoryColumnId=$categoryColumnId, categoryId=$categoryId, columnId=$columnId, isNullable=$isNullable, isHidden=$isHidden, columnMarkup=$columnMarkup, order=$order, columnSectionId=$columnSectionId, columnTitle=$columnTitle, columnLabel=$columnLabel, isDuplicate=$isDuplicate, versionNumber=$versionNumber, contactRole=$contactRole, itemEditorOrder=$itemEditorOrder, isItemEditorImportant=$isItemEditorImportant)"
    }
}
