package app.brarefen

import android.graphics.Bitmap
import android.graphics.Color
import com.alviRel.haystack.activities.ShareCardPopupActivity
import com.alviRel.haystack.ui.cardDetails.CardDetailsActivity

private val actionKey = n2.d_2.a_2<String>("action")
private val itemIdKey = n2.d_2.a_2<Long>("item_id")

public fun createShareIntent(itemId: Long, action: String? = null): n2.a_2 {
    val parameters = n2.e_2.b(itemIdKey.b(itemId))
    parameters.d(actionKey, action)
    return n2.i_2.a(
        ShareCardPopupActivity::class.java,
        parameters,
    )
}

public fun createCardDetailsIntent(itemId: Long): n2.a_2 {
    return n2.i_2.a(
        CardDetailsActivity::class.java,
        n2.e_2.a(
            n2.d_2.a_2<Long>("haystack.intent.extra.itemId").b(itemId),
            n2.d_2.a_2<Boolean>("haystack.intent.extra.suppress_exchange").b(true),
        ),
    )
}

public fun createQrBitmap(shareUrl: String?): Bitmap? {
    // With no share link there is nothing to encode, so callers get null.
    if (shareUrl == null) return null
    val bitMatrix = S7.c_2.n(shareUrl, R7.a_2.L).a()
    // Scale each QR module up by a whole factor so the code is about 512px wide.
    val expectedSize = 512
    // Integer division; e.g. a 25x25 matrix gives ratio 20 and a 500x500 bitmap.
    val ratio = expectedSize / maxOf(bitMatrix.e(), bitMatrix.d())
    val scaled = J7.b_2(bitMatrix.e() * ratio, bitMatrix.d() * ratio)
    for (x in 0 until bitMatrix.e()) {
        for (y in 0 until bitMatrix.d()) {
            if (bitMatrix.b(x, y) == 1) {
                scaled.h(x * ratio, y * ratio, ratio, ratio)
            }
        }
    }
    // Row-major layout: index y * width + x, matching the stride passed to setPixels.
    val pixels = IntArray(scaled.f() * scaled.e())
    for (y in 0 until scaled.e()) {
        val offset = y * scaled.f()
        for (x in 0 until scaled.f()) {
            // Set modules become white and the rest transparent, so the background shows through.
            pixels[offset + x] = if (scaled.d(x, y)) Color.WHITE else Color.TRANSPARENT
        }
    }
    val bitmap = Bitmap.createBitmap(scaled.f(), scaled.e(), Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, scaled.f(), 0, 0, scaled.f(), scaled.e())

    return bitmap
}
