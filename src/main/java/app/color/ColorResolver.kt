/*
 * Reads a color resource via Context.getColor, callable only on API 23 or later.
 */
package app.color

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi

internal object ColorResolver {
    @RequiresApi(23)
    fun resolveResourceColor(context: Context, @ColorRes resId: Int): Int {
        return context.getColor(resId)
    }
}
