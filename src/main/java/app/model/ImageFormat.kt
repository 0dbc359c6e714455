package app.model

import android.graphics.Bitmap

enum class ImageFormat {
    JPEG,
    PNG,
    GIF;

    /**
     * Converts this ImageFormat to the corresponding Bitmap.CompressFormat.
     */
    fun toCompressFormat(): Bitmap.CompressFormat = when (this) {
        // GIF has no compress format here, so it is encoded as JPEG.
        JPEG, GIF -> Bitmap.CompressFormat.JPEG
        PNG -> Bitmap.CompressFormat.PNG
    }
}
