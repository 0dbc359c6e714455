package brinotix

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import t0.h_2

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixLambda40 {
    @Composable
    fun Content() {
        val icon = h_2.a(Icons.Default)
        // With contentDescription set to null, screen readers announce nothing for this icon.
        Icon(
            imageVector = icon,
            contentDescription = null
        )
    }
}
