/*
 * Draws the filled Material Image icon with a null content description, so accessibility services
 * treat it as decorative. It is exposed as BrinoTixComposables.chooseImageIconContent.
 */
package brinotix

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixChooseImageIcon {
    @Composable
    fun Content() {
        val icon = Icons.Default.Image
        Icon(
            imageVector = icon,
            contentDescription = null
        )
    }
}
