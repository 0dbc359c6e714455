/*
 * Builds the Glance actions that a share widget uses to open the share popup or an item's card
 * details, and draws a share link as a QR bitmap.
 */
package app.brarefen

import android.graphics.Bitmap
import android.graphics.Color
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.mutableActionParametersOf
import com.alviRel.haystack.activities.ShareCardPopupActivity
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder

private val actionKey = ActionParameters.Key<String>("action")
private val itemIdKey = ActionParameters.Key<Long>("item_id")

/**
 * The item id is always included; the action is set under its key exactly as passed, null
 * included.
 */
public fun createShareIntent(itemId: Long, action: String? = null): Action {
    val parameters = mutableActionParametersOf(itemIdKey.to(itemId))
    parameters.set(actionKey, action)
    return actionStartActivity(
        ShareCardPopupActivity::class.java,
        parameters,
    )
}

public fun createCardDetailsIntent(itemId: Long): Action {
    return actionStartActivity(
        CardDetailsActivity::class.java,
        actionParametersOf(
            ActionParameters.Key<Long>("haystack.intent.extra.itemId").to(itemId),
            ActionParameters.Key<Boolean>("haystack.intent.extra.suppress_exchange").to(true),
        ),
    )
}

public fun createQrBitmap(shareUrl: String?): Bitmap? {
    // No link means no QR code, so the caller gets a null bitmap.
    if (shareUrl == null) return null
    // Low error correction keeps the matrix small; a module reading 1 is dark and becomes a filled
    // square in the scaled matrix.
    val bitMatrix = Encoder.encode(shareUrl, ErrorCorrectionLevel.L).matrix
    // Scale each QR module up by a whole factor so the code is about 512px wide.
    val expectedSize = 512
    // Integer division: a 29x29 matrix gives 512 / 29 = 17, so the bitmap comes out 493x493 rather
    // than exactly 512.
    val ratio = expectedSize / maxOf(bitMatrix.width, bitMatrix.height)
    val scaled = BitMatrix(bitMatrix.width * ratio, bitMatrix.height * ratio)
    for (x in 0 until bitMatrix.width) {
        for (y in 0 until bitMatrix.height) {
            if (bitMatrix.get(x, y) == 1.toByte()) {
                scaled.setRegion(x * ratio, y * ratio, ratio, ratio)
            }
        }
    }
    val pixels = IntArray(scaled.width * scaled.height)
    for (y in 0 until scaled.height) {
        val offset = y * scaled.width
        for (x in 0 until scaled.width) {
            // Dark modules become white and light ones transparent, stored row by row so the
            // stride passed to setPixels equals the scaled width.
            pixels[offset + x] = if (scaled.get(x, y)) Color.WHITE else Color.TRANSPARENT
        }
    }
    val bitmap = Bitmap.createBitmap(scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, scaled.width, 0, 0, scaled.width, scaled.height)

    return bitmap
}
