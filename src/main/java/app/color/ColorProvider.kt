/*
 * Contract for turning a Context into a Compose Color.
 */
package app.color

import android.content.Context
import androidx.compose.ui.graphics.Color

interface ColorProvider {
    fun resolve(context: Context): Color
}
