/*
 * Groups a card's company, premium and email signature settings by itemId.
 */
package app.model

data class CardConfig(
    val itemId: Long,
    val companyId: Long,
    val isPremium: Boolean,
    val isEmailSignatureActive: Boolean,
    val hasCreatedEmailSignature: Boolean
)
