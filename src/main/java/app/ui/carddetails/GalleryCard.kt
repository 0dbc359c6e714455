/*
 * Item holding a list of image strings, passing 2 to ItemKind.
 */
package app.ui.carddetails

data class GalleryCard(
    val images: List<String>
) : ItemKind(2)
