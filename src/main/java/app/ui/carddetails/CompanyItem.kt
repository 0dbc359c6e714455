package app.ui.carddetails

/**
 * Fields are mutable so progress and company details can change in place while the item is listed.
 */
data class CompanyItem(val id: Long,
                       var name: String?,
                       var imageUrl: String?,
                       var isDisabled: Boolean)
