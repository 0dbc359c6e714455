/*
 * Screen state holding an optional capture for each side, the selected side, permission, gallery
 * and barcode flags, and the current mode.
 */
package cardcapture.portrait

import android.graphics.Bitmap

data class CardCaptureState(
    val hasCameraPermission: Boolean,
    val mode: Mode,
    val side: TwoSided.Side,
    val didPickFromGallery: Boolean,
    val captures: TwoSided<Capture?>,
    val barcodeError: Boolean,
) {

    fun hasResult() = captures.front != null || captures.back != null

    /**
     * Returns null when the capture stored for the selected side is null.
     */
    fun selectedBitmap(): Bitmap? = captures[side]?.source

    data class Capture(val source: Bitmap)

    sealed interface Mode {
        data object CaptureMode : Mode

        data class PreviewMode(val isFinishing: Boolean) : Mode
    }
}
