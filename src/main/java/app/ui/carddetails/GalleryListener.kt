/*
 * Callback taking a list of images and an initialSide integer.
 */
package app.ui.carddetails

interface GalleryListener {
    fun onImagesSelected(images: List<String>, initialSide: Int)
}
