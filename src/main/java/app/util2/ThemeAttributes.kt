package app.util2

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Utility for resolving attributes from the active Android theme such as colors and dimensions.
 */
object ThemeAttributes {
    private val typedValue = TypedValue()

    @JvmStatic
    fun resolveAttribute(context: Context, @AttrRes attribute: Int): Int {
        // Every call reuses the one shared TypedValue, so the lock keeps concurrent callers from
        // reading each other's result.
        return synchronized(typedValue) {
            context.theme.resolveAttribute(attribute, typedValue, true)
            typedValue.data
        }
    }
}
