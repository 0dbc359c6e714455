/*
 * Records which item ids a company shared and at what time.
 */
package app.model

data class CompanyShare(val companyId: Long, val shareTime: Long, val sharedItemIds: List<Long>)
