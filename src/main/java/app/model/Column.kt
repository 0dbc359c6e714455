/*
 * Describes a column and tracks whether its icon was downloaded. As an AuthTokenProvider it
 * returns iconPath as the token.
 */
package app.model

import app.account.AuthTokenProvider
import app.storage.ColumnAdapter

/**
 * Because this is a data class, equals, hashCode and copy include columnsAdapter and the mutable
 * download flag, so calling refresh changes an instance's hash.
 */
@Suppress("unused")
data class Column(
    private val columnId: Long,
    private val columnName: String?,
    private val columnType: String?,
    private val iconPath: String?,
    private val columnDescription: String?,
    private val isMultiple: Boolean,
    private val versionNumber: Int,
    private var iconWasDownloaded: Boolean,
    private val columnsAdapter: ColumnAdapter?
) :
    AuthTokenProvider {

    override fun getToken() = iconPath

    /**
     * Sets the local flag before telling the adapter. With a null adapter, only the in-memory flag
     * changes.
     */
    override fun refresh() {
        iconWasDownloaded = true
        columnsAdapter?.markIconDownloaded(columnId)
    }

    fun getColumnDescription() = columnDescription

    fun getColumnId() = columnId

    fun getColumnName() = columnName

    fun getColumnType() = columnType

    fun isIconWasDownloaded() = iconWasDownloaded

    fun getVersionNumber() = versionNumber

    fun isMultiple() = isMultiple
}
