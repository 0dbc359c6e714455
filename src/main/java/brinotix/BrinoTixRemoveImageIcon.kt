/*
 * Draws the filled Material Delete icon with a null content description, so accessibility services
 * treat it as decorative. It is exposed as BrinoTixComposables.removeImageIconContent.
 */
package brinotix

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixRemoveImageIcon {
    @Composable
    fun Content() {
        val icon = Icons.Default.Delete
        Icon(
            imageVector = icon,
            contentDescription = null
        )
    }
}
