/*
 * Mutable row state for one company in the forward list, keyed by companyId.
 */
package com.alviRel.haystack.ui.cardDetails

class ForwardToCompanyItem(val companyId: Long,
                           var name: String?,
                           var iconPath: String?,
                           var showProgress: Boolean)
