/*
 * Declares the read-only view of a shareable item. It has nullable text for identity, links,
 * labels and icon, plus an icon resource, state and visibility flags, an order and a timestamp.
 */
package app.model

/**
 * Read-only contract: implementers must supply every property.
 */
interface ShareItem {
    val key: String?
    val link: String?
    val url: String?
    val title: String?
    val subtitle: String?
    val displayName: String?
    val mimeType: String?
    val iconUrl: String?
    val iconResId: Int
    val isEnabled: Boolean
    val isPinned: Boolean
    val isLocked: Boolean
    val isFavorite: Boolean
    val order: Int
    val timestamp: Long
    val isHidden: Boolean
    val isVisible: Boolean
}
