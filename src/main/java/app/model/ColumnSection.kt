/*
 * Holds a named, ordered section of columns with its version, and equality and hashing cover all
 * four fields.
 */
package app.model

class ColumnSection(
    private val columnSectionId: Long,
    private val sectionOrder: Int,
    private val sectionName: String,
    private val versionNumber: Int
) {

    fun getColumnSectionId() = columnSectionId

    fun getSectionName() = sectionName

    fun getSectionOrder() = sectionOrder

    fun getVersionNumber() = versionNumber

    /**
     * Sections that differ only in versionNumber are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnSection) return false

        if (columnSectionId != other.columnSectionId) return false
        if (sectionOrder != other.sectionOrder) return false
        if (sectionName != other.sectionName) return false
        if (versionNumber != other.versionNumber) return false

        return true
    }

    /**
     * sectionName is non-null, so its hash is used directly. Example: id 1 and order 2 give 31 * 1
     * + 2 = 33 before the name is folded in.
     */
    override fun hashCode(): Int {
        var result = columnSectionId.hashCode()
        result = 31 * result + sectionOrder
        result = 31 * result + sectionName.hashCode()
        result = 31 * result + versionNumber
        return result
    }

    override fun toString(): String {
        return "ColumnSection(columnSectionId=$columnSectionId, sectionOrder=$sectionOrder, sectionName=$sectionName, versionNumber=$versionNumber)"
    }
}
