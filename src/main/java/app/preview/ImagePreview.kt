package app.preview

/**
 * The first scan image and the rotation, in degrees, it is shown with.
 */
data class ImagePreview(val path: String, val rotation: Int)
