/*
 * Provider that ignores the context and always returns its stored color.
 */
package app.color

import android.content.Context
import androidx.compose.ui.graphics.Color

data class FixedColorProvider(val color: Color): ColorProvider {
    override fun resolve(context: Context): Color = color
}
