/*
 * Describes a category of items with its columns and icon, and acts as an AuthTokenProvider whose
 * token is the icon path. Calling refresh marks the icon as downloaded on this object and, when an
 * adapter was given, in the adapter too. The secondary constructor fills categoryColumns with an
 * empty list.
 */
package app.model

import app.account.AuthTokenProvider
import app.storage.CategoryAdapter

data class Category(
    val id: Long,
    val name: String?,
    val categoryDescription: String?,
    val iconPath: String,
    val versionNumber: Int,
    val addToContact: Int,
    val maxItemsNumber: Int,
    val categoryColumns: List<CategoryColumn>,
    var iconWasDownloaded: Boolean,
    private val categoryAdapter: CategoryAdapter?
) : AuthTokenProvider {

    /**
     * Creates a category without category columns.
     */
    constructor(
        id: Long,
        name: String?,
        categoryDescription: String?,
        iconPath: String,
        versionNumber: Int,
        addToContact: Int,
        maxItemsNumber: Int,
        iconWasDownloaded: Boolean,
        categoryAdapter: CategoryAdapter?
    ) : this(
        id = id,
        name = name,
        categoryDescription = categoryDescription,
        iconPath = iconPath,
        versionNumber = versionNumber,
        addToContact = addToContact,
        maxItemsNumber = maxItemsNumber,
        categoryColumns = emptyList(),
        iconWasDownloaded = iconWasDownloaded,
        categoryAdapter = categoryAdapter,
    )

    override fun getToken(): String = iconPath

    /**
     * The flag is set even when categoryAdapter is null, and then only this instance records the
     * download.
     */
    override fun refresh() {
        iconWasDownloaded = true
        categoryAdapter?.markIconDownloaded(id)
    }
}
