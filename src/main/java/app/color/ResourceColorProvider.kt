/*
 * Resolves its color resource on every resolve call, choosing the lookup API by platform level;
 * equality and hashing use only resId.
 */
package app.color

import android.content.Context
import android.os.Build
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color

data class ResourceColorProvider(@get:ColorRes val resId: Int): ColorProvider {
    override fun resolve(context: Context): Color = Color(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ColorResolver.resolveResourceColor(context, resId)
    } else {
        context.resources.getColor(resId)
    })
}
