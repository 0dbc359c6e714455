package com.alviRel.haystack.ui.cardDetails

/**
 * Fields are mutable so progress and company details can change in place while the item is listed.
 */
data class ForwardToCompanyItem(val companyId: Long,
                                var name: String?,
                                var iconPath: String?,
                                var showProgress: Boolean)
