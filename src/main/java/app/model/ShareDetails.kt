/*
 * Bundles the share URL and title lines for one card, keyed by itemId.
 */
package app.model

data class ShareDetails(
    val itemId: Long,
    val isCreator: Boolean,
    val shareUrl: String,
    val mainTitle: String?,
    val mainByLine: String?
)
