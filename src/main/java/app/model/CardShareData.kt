/*
 * Carries one card's share code, ownership flag and cosmetic path.
 */
package app.model

data class CardShareData(
    val id: Long,
    val shareCode: String?,
    val isUserOwner: Boolean,
    val cosmeticPath: String?
)
